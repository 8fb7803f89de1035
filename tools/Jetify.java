import com.android.tools.build.jetifier.core.config.ConfigParser;
import com.android.tools.build.jetifier.processor.FileMapping;
import com.android.tools.build.jetifier.processor.Processor;

import java.io.File;
import java.util.Collections;

/**
 * Jetify IN.aar OUT.aar: rewrites the support-library names in an AAR to their AndroidX names, as
 * the Android build's jetifier does for libraries still compiled against the support library.
 * Run by tools/prepare-build.sh (java -cp "target/jetifier/*" tools/Jetify.java ...).
 */
public class Jetify {
    public static void main(String[] args) {
        // Built from the jetifier's bundled default config, so no config file is needed.
        Processor processor = Processor.Companion.createProcessor3(ConfigParser.INSTANCE.loadDefaultConfig(),
                false, false, false, false, false, null);
        // Reads args[0] and writes args[1]; with fewer than two arguments this throws before
        // either file is opened.
        processor.transform2(Collections.singleton(new FileMapping(new File(args[0]), new File(args[1]))), false, false);
    }
}
