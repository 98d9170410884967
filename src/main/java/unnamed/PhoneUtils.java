package unnamed;

public class PhoneUtils {

    /** A mainland China mobile number: 11 digits, 1 then 3 to 9. */
    public static boolean isPhone(String number) {
        return number != null && number.matches("1[3-9]\\d{9}");
    }
}
