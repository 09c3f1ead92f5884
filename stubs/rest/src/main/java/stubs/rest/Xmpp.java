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
     * Puts a and b into each other's roster with subscription both (on) or takes them out (off), pushing the change
     * to their online sessions; on, each online session's presence goes to the other at once.
     */
    static void roster(int a, int b, boolean on) {
        lua("local rm,st,H=require'core.rostermanager',require'util.stanza','" + DOMAIN + "' for _,p in ipairs({{" + a
                + "," + b + "},{" + b + "," + a + "}}) do local u,c=p[1]..'_chatapp',p[2]..'_chatapp@'..H "
                + "local r=rm.load_roster(u,H) if r then r[c]=" + (on ? "{subscription='both',groups={}}" : "nil")
                + " rm.save_roster(u,H,r,c) rm.roster_push(u,H,c) end local bs=prosody.bare_sessions[u..'@'..H] "
                + "if " + on + " and bs then for _,s in pairs(bs.sessions) do if s.presence then local x=st.clone(s.presence) "
                + "x.attr.to=c x.attr.from=s.full_jid prosody.core_post_stanza(s,x) end end end end");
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
