package unnamed;

/**
 * Both transformers set the subscribe scheduler first and the observe scheduler second, using the
 * same pair, so either stream type runs alike.
 */
public class SchedulerTransformers {

    public static <T> vh<T, T> observableSchedulers() {
        return new vh<T, T>() {
            @Override
            public vg<T> a(vb<T> upstream) {
                return upstream
                        .subscribeOn(ago.b())
                        .observeOn(vo.a());
            }
        };
    }

    public static <T> uw<T, T> flowableSchedulers() {
        return new uw<T, T>() {

            @Override
            public aqz<T> a(us<T> upstream) {
                return upstream.b(ago.b())
                        .a(vo.a());
            }
        };
    }

}
