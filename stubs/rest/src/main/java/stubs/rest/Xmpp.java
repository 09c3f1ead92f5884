// REST replacement of the app's server (stubs/rest): its duties towards the local prosody (accounts, rosters, group
// rooms) through prosodyctl; without prosodyctl or stubs/prosody/prosody.cfg.lua, or with prosody down, a logged warning.
package stubs.rest;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

final class Xmpp {
    static final String DOMAIN = "chat.example", MUC = "conference." + DOMAIN, PASSWORD = "XMPP_PASSWORD_PLACEHOLDER";
    private static final String CONFIG = new File(System.getProperty("xmpp.config", "stubs/prosody/prosody.cfg.lua")).getAbsolutePath();

    private Xmpp() {
    }

    /** Creates (or resets the password of) the account <id>_chatapp that the app logs in with. */
    static void account(int id) {
        run("register", id + "_chatapp", DOMAIN, PASSWORD);
    }

    /**
     * Puts a and b into each other's roster with subscription both (on), sending their presence, or takes them out
     * (off): stubs/prosody's mod_roster_command in the running prosody.
     */
    static void roster(int a, int b, boolean on) {
        run("shell", "roster", on ? "subscribe_both" : "unsubscribe_both", a + "_chatapp@" + DOMAIN, b + "_chatapp@" + DOMAIN);
    }

    /** Creates the persistent, unlocked room <group>@conference.chat.example anew (an older room of that id goes). */
    static void createRoom(int group, String name) {
        lua(room(group) + " r=m.create_room(j) r:set_persistent(true) r:set_name(" + quote(name) + ") r:save(true)");
    }

    static void destroyRoom(int group) {
        lua(room(group));
    }

    private static String room(int group) {
        return "local m=prosody.hosts['" + MUC + "'].modules.muc local j='" + group + "@" + MUC + "' "
                + "local r=m.get_room_from_jid(j) if r then r:set_persistent(false) r:destroy() end";
    }

    private static String quote(String s) {
        return "'" + s.replace("\\", "\\\\").replace("'", "\\'").replace("\n", "\\n").replace("\r", "") + "'";
    }

    /** Runs Lua inside the running prosody (admin shell; needs module admin_shell). */
    private static void lua(String code) {
        run("shell", "> " + code);
    }

    private static String what(String[] args) {
        String s = args[0] + " " + args[1];
        return s.length() > 60 ? s.substring(0, 60) + "..." : s;
    }

    private static void run(String... args) {
        if (!new File(CONFIG).isFile() || !new File("/usr/bin/prosodyctl").canExecute()) {
            RestServer.log("WARNING: no prosody (" + CONFIG + "), XMPP duty skipped: " + what(args));
            return;
        }
        List<String> cmd = new ArrayList<>(Arrays.asList("/usr/bin/prosodyctl", "--config", CONFIG));
        cmd.addAll(Arrays.asList(args));
        try {
            Process p = new ProcessBuilder(cmd).redirectErrorStream(true).start();
            String out = new String(p.getInputStream().readAllBytes()).trim();
            if (!p.waitFor(20, TimeUnit.SECONDS)) p.destroyForcibly();
            else if (p.exitValue() != 0) RestServer.log("WARNING: " + what(args) + " failed: " + out);
        } catch (Exception e) {
            RestServer.log("WARNING: " + what(args) + ": " + e);
        }
    }
}
