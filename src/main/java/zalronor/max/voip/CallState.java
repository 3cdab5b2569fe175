package zalronor.max.voip;

/**
 * The state of the SIP call the service holds: none, placed and ringing, ringing in, answered.
 */
enum CallState {
	idle, outgoing, incoming, talking
}
