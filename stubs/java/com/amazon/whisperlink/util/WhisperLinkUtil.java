// Stand-in for the WhisperLink SDK's WhisperLinkUtil: only the members this project calls.
package com.amazon.whisperlink.util;

import com.amazon.whisperlink.service.Description;
import com.amazon.whisperlink.service.Registrar;
import com.amazon.whisperlink.services.WPProcessor;
import com.amazon.whisperlink.services.WPServer;

public class WhisperLinkUtil {
    /** Sid of the platform's registrar service. */
    public static final String REGISTRAR_SID = "inproc.registrar";

    public static WPServer createDefaultServer(WPProcessor[] processors) {
        return new WPServer(processors);
    }

    /** A new, not yet connected, connection to the platform's registrar. */
    public static Connection<Registrar.Iface, Registrar.Client> getRegistrarConnection() {
        Description description = new Description();
        description.sid = REGISTRAR_SID;
        return new Connection<Registrar.Iface, Registrar.Client>(null, description, new Registrar.Client.Factory());
    }
}
