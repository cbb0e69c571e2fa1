-- Smack 3.2.1 takes a stream error's condition from its last child element, so a <text/> after <conflict/>
-- would read as "text": close streams with the condition alone.
module:hook("pre-session-close", function(event)
	if type(event.reason) == "table" then
		event.reason.text = nil;
	end
end);
