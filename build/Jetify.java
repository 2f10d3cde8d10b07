import com.android.tools.build.jetifier.core.config.ConfigParser;
import com.android.tools.build.jetifier.processor.FileMapping;
import com.android.tools.build.jetifier.processor.Processor;
import com.android.tools.build.jetifier.processor.TimestampsPolicy;
import java.io.File;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.Set;

/**
 * Rewrites (in place) AARs built against the old support library to the AndroidX names, as Android's build
 * does with its jetifier (jetifier-processor's default mapping).
 * java -cp JETIFIER_PROCESSOR_CLASSPATH build/Jetify.java AAR...
 */
public class Jetify {
    public static void main(String[] args) throws Exception {
        Processor processor = Processor.Companion.createProcessor4(ConfigParser.INSTANCE.loadDefaultConfig(),
            false, false, true, false, false, null, TimestampsPolicy.Companion.getKEEP_PREVIOUS());
        for (String a : args) {
            File aar = new File(a), out = new File(a + ".jetified");
            processor.transform2(Set.of(new FileMapping(aar, out)), true, false);
            Files.move(out.toPath(), aar.toPath(), StandardCopyOption.REPLACE_EXISTING);
        }
    }
}
