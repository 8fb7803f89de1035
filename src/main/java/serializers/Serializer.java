package serializers;

/**
 * One of two stateless singletons kept beside AppHelper's (AppHelper.firstSerializer and
 * secondSerializer), told apart by id.
 */
public final class Serializer {

    /**
     * The only field; the two instances differ in nothing else.
     */
    public final int id;

    public Serializer(int id) {
        this.id = id;
    }
}
