-- Stand-in for prosody-modules' mod_roster_command (Debian does not ship it): roster edits inside the running server.
-- prosodyctl --config <cfg> shell roster subscribe_both user@host contact@host   (and unsubscribe_both)
local jid_bare = require "util.jid".bare;
local jid_split = require "util.jid".split;
local st = require "util.stanza";
local rostermanager = require "core.rostermanager";

local function set_item(user_jid, contact_jid, subscription)
	local username, host = jid_split(user_jid);
	local roster = rostermanager.load_roster(username, host);
	roster[contact_jid] = subscription and { subscription = subscription, groups = {} } or nil;
	assert(rostermanager.save_roster(username, host, roster, contact_jid), "cannot save the roster of " .. user_jid);
	rostermanager.roster_push(username, host, contact_jid);
end

-- sends the current presence of each online resource of from_jid to to_jid, as a subscription approval does
local function send_presence(from_jid, to_jid)
	local bare_session = prosody.bare_sessions[from_jid];
	for _, session in pairs(bare_session and bare_session.sessions or {}) do
		if session.presence then
			local presence = st.clone(session.presence);
			presence.attr.from, presence.attr.to = session.full_jid, to_jid;
			module:send(presence);
		end
	end
end

local shell_env = module:shared("/*/admin_shell/env");
shell_env.roster = {};

function shell_env.roster:subscribe_both(jid1, jid2) -- luacheck: ignore 212/self
	jid1, jid2 = jid_bare(jid1), jid_bare(jid2);
	set_item(jid1, jid2, "both");
	set_item(jid2, jid1, "both");
	send_presence(jid1, jid2);
	send_presence(jid2, jid1);
	return true, "Subscribed " .. jid1 .. " and " .. jid2;
end

function shell_env.roster:unsubscribe_both(jid1, jid2) -- luacheck: ignore 212/self
	jid1, jid2 = jid_bare(jid1), jid_bare(jid2);
	set_item(jid1, jid2, nil);
	set_item(jid2, jid1, nil);
	return true, "Unsubscribed " .. jid1 .. " and " .. jid2;
end
