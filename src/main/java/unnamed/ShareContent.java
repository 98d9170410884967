/*
 * Plain holder for share text, link and image URL; every field starts as an empty string rather
 * than null.
 */
package unnamed;

public class ShareContent {

    public String title = "";
    public String subtitle = "";
    public String link = "";
    public String imageUrl = "";

}
