/*
 * Tests isSupported against floating-feature files written to a temporary folder. It also checks
 * the null and length rules of getCertificateChain and sign through their return codes.
 */
package com.samsung.android.service.OcfKeyService;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SemOcfKeyServiceManagerTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();
    private final SemOcfKeyServiceManager manager = new SemOcfKeyServiceManager(RuntimeEnvironment.getApplication());

    /**
     * Each call makes a file with a new name. SemFloatingFeature sees a changed path and parses
     * again instead of keeping the earlier instance.
     */
    private boolean isSupportedWith(String features) throws Exception {
        File file = folder.newFile();
        // Null leaves the path naming a deleted file. SemFloatingFeature logs the failed parse and
        // keeps no features, so the result is false.
        if (features == null) {
            file.delete();
        } else {
            // The root element is stored as a feature too, since every element is read, but only
            // the tag that is asked for matters.
            Files.writeString(file.toPath(), "<SecFloatingFeatureSet>" + features + "</SecFloatingFeatureSet>");
        }
        System.setProperty("floating.feature.file", file.getPath());
        return manager.isSupported();
    }

    @Test
    public void isSupportedWhereTheFileSetsTheTagToTrue() throws Exception {
        assertTrue(isSupportedWith("<SEC_FLOATING_FEATURE_KNOX_SUPPORT_UKS>TRUE</SEC_FLOATING_FEATURE_KNOX_SUPPORT_UKS>"));
    }

    @Test
    public void isNotSupportedWhereTheTagIsFalseOrAbsentOrThereIsNoFile() throws Exception {
        assertFalse(isSupportedWith(null));
        assertFalse(isSupportedWith("<SEC_FLOATING_FEATURE_KNOX_SUPPORT_UKS>FALSE</SEC_FLOATING_FEATURE_KNOX_SUPPORT_UKS>"));
        assertFalse(isSupportedWith("<SEC_FLOATING_FEATURE_OTHER>TRUE</SEC_FLOATING_FEATURE_OTHER>"));
    }

    @Test
    public void getCertificateChainRefusesNullAndShortChains() {
        // Null gives ERROR_EXCEPTION_OCCUR, not ERROR_INVALID_PARAMETER. 8192 is the shortest
        // length accepted and is returned as the result.
        assertEquals(SemOcfKeyServiceManager.ERROR_EXCEPTION_OCCUR, manager.getCertificateChain(null));
        assertEquals(SemOcfKeyServiceManager.ERROR_INVALID_PARAMETER, manager.getCertificateChain(new byte[8191]));
        assertEquals(8192, manager.getCertificateChain(new byte[8192]));
    }

    @Test
    public void signChecksThePlainKeyThenTheEncryptedKey() {
        // With both arguments null, the first argument's check answers first. Once the first is
        // set, a null second array gives ERROR_EXCEPTION_OCCUR; 512 bytes is the shortest accepted
        // length.
        assertEquals(SemOcfKeyServiceManager.ERROR_INVALID_PARAMETER, manager.sign(null, null));
        assertEquals(SemOcfKeyServiceManager.ERROR_EXCEPTION_OCCUR, manager.sign(new byte[1], null));
        assertEquals(SemOcfKeyServiceManager.ERROR_INVALID_PARAMETER, manager.sign(new byte[1], new byte[511]));
        assertEquals(512, manager.sign(new byte[1], new byte[512]));
    }
}
