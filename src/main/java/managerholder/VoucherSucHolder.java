package managerholder;

import com.jaltatia.themeiconchanger.sign.manager.MiVoucherSucManager;

/**
 * Holds the one MiVoucherSucManager; the JVM creates it the first time the holder is touched, so the
 * voucher-success listeners always meet in a single instance.
 */
public final class VoucherSucHolder {
    /**
     * The JVM initialises the class thread-safely, so no extra locking is needed here.
     */
    public static final MiVoucherSucManager INSTANCE = new MiVoucherSucManager(0);
}
