package categorypicker;

/**
 * What CategoryFragment.setImgEmptyListener accepts. The fragment keeps no such listener (the
 * setter ignores it), so nothing is ever asked of one.
 */
public interface ImageEmptyListener {
}
