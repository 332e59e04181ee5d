/*
 * Wraps LocaleList and LocaleSpan construction, and the int-flag form of stopForeground for the
 * bridge, web and MQTT server services.
 */
package app.compat;

import android.os.LocaleList;
import android.text.style.LocaleSpan;

import com.talretro.smartthingswebviewhost.service.BridgeServerService;
import com.talretro.smartthingswebviewhost.service.MqttServerService;
import com.talretro.smartthingswebviewhost.service.WebServerService;

import java.util.Locale;

public abstract class LocaleServiceHelper {
    public static LocaleList createLocaleList(Locale[] locales) {
        return new LocaleList(locales);
    }

    public static LocaleSpan createLocaleSpan(LocaleList locales) {
        return new LocaleSpan(locales);
    }

    public static void stopBridgeForeground(BridgeServerService svc) {
        // Flag 1 is STOP_FOREGROUND_REMOVE, so the ongoing notification is dismissed when the
        // service leaves the foreground; the two methods below do the same.
        svc.stopForeground(1);
    }

    public static void stopWebForeground(WebServerService svc) {
        svc.stopForeground(1);
    }

    public static void stopMqttForeground(MqttServerService svc) {
        svc.stopForeground(1);
    }
}
