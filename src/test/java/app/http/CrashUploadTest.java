package app.http;

import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.junit.runners.model.FrameworkMethod;
import org.junit.runners.model.InitializationError;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.internal.bytecode.InstrumentationConfiguration;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.nio.file.Files;
import java.util.List;

import stubserver.StubServer;

/** The crash file goes to the upload server as a multipart post. */
@RunWith(CrashUploadTest.HttpClientRunner.class)
public class CrashUploadTest {

    /**
     * android-all holds old copies of a few org.apache.http classes; the sandbox must take that package from
     * httpclient 4.5 instead, as an app's own copy of the client would be used.
     */
    public static class HttpClientRunner extends RobolectricTestRunner {
        public HttpClientRunner(Class<?> testClass) throws InitializationError {
            super(testClass);
        }

        @Override
        protected InstrumentationConfiguration createClassLoaderConfig(FrameworkMethod method) {
            // Leaving org.apache.http out of the sandbox lets the httpclient jar's classes load
            // instead of the old copies.
            return new InstrumentationConfiguration.Builder(super.createClassLoaderConfig(method))
                    .doNotAcquirePackage("org.apache.http").build();
        }
    }

    @Test
    public void crashFileIsPostedAsMultipart() throws Exception {
        StubServer.start();
        File file = File.createTempFile("crash", ".log");
        Files.write(file.toPath(), "java.lang.IllegalStateException: boom".getBytes("UTF-8"));
        // Bodies from earlier uploads are counted, so only a new one ends the wait.
        int before = StubServer.received("crash").size();

        ApiClient.uploadCrashFile(file);

        List<String> received = StubServer.received("crash");
        // The upload runs on another thread; this polls for up to 10 s, idling the main looper so
        // callbacks posted to it run. On timeout, the last body is checked anyway.
        for (long end = System.currentTimeMillis() + 10000; received.size() == before && System.currentTimeMillis() < end; ) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper();
            received = StubServer.received("crash");
        }
        // The newest body is the one this upload sent.
        String body = received.get(received.size() - 1);
        // The field name and the file part must both appear in the multipart body.
        assertTrue(body, body.contains("name=\"even_code\"") && body.contains("crash_file"));
        assertTrue(body, body.contains("IllegalStateException: boom"));
    }
}
