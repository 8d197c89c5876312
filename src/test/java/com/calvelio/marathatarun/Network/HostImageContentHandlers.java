package com.calvelio.marathatarun.Network;

import java.io.IOException;
import java.net.ContentHandler;
import java.net.ContentHandlerFactory;
import java.net.URLConnection;

/**
 * Test host, not a test: on a device URL.getContent() of an image answers the connection's
 * InputStream (Android has no image content handlers), which LoadImageTask decodes. The desktop JDK
 * answers an AWT image source instead, so AppTestBase installs this for every test.
 */
public class HostImageContentHandlers implements ContentHandlerFactory {

    /** Sets the JVM's content handler factory once; a factory already set is kept. */
    public static void install() {
        try {
            URLConnection.setContentHandlerFactory(new HostImageContentHandlers());
        } catch (Error alreadySet) {
            // set before in this JVM
        }
    }

    @Override
    public ContentHandler createContentHandler(String mimetype) {
        if (mimetype == null || !mimetype.startsWith("image/")) {
            return null;
        }
        return new ContentHandler() {
            @Override
            public Object getContent(URLConnection connection) throws IOException {
                return connection.getInputStream();
            }
        };
    }
}
