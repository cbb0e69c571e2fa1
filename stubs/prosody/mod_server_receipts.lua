-- The server's part of the app's own receipt protocol (com.evberio.xmpp.packet.Receipt,
-- <receipt xmlns="evberio.com:xmpp:receipt">): each chat message that a client sends with a receipt request
-- (<request xmlns="urn:xmpp:receipts"/>, ReceiptSender.addReceiptRequest) is answered at once with a
-- deliveredServer receipt (receiptType 2) for it: under the message's own id, from its addressee, with a
-- <received/> beside it, as ReceiptDispatchListener and ReceiptProvider read it. Without it MessageStateManager
-- marks every sent message failed.
local st = require "util.stanza";
local jid_bare = require "util.jid".bare;
local now = require "util.time".now;
local last_server_id = 0;

local function answer(event)
	local origin, stanza = event.origin, event.stanza;
	local id = stanza.attr.id;
	if origin.type ~= "c2s" or not id or stanza.attr.type == "groupchat"
			or not stanza:get_child("request", "urn:xmpp:receipts") then
		return;
	end
	local time = math.floor(now() * 1000);
	last_server_id = math.max(last_server_id + 1, time);
	origin.send(st.message({ id = id, type = "chat", from = jid_bare(stanza.attr.to), to = origin.full_jid })
		:tag("received", { xmlns = "urn:xmpp:receipts", id = id }):up()
		:tag("receipt", { xmlns = "evberio.com:xmpp:receipt" })
			:text_tag("packetId", id)
			:text_tag("serverId", string.format("%d", last_server_id))
			:text_tag("receiptType", "2")
			:text_tag("time", string.format("%d", time)));
end

module:hook("pre-message/bare", answer);
module:hook("pre-message/full", answer);
