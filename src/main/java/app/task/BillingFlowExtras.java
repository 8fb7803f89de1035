package app.task;

/**
 * One slot of an interned-symbol table (MultiTypeHolder.internSubstring): the interned string, its
 * characters and the hash it was stored under.
 */
public final class BillingFlowExtras {
    public final String symbol;
    public final char[] chars;
    public final int hash;

    public BillingFlowExtras(String symbol, int hash) {
        this.symbol = symbol;
        // toCharArray returns a new array, so chars is a separate copy of symbol.
        this.chars = symbol.toCharArray();
        this.hash = hash;
    }
}
