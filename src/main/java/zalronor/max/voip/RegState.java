package zalronor.max.voip;

/**
 * The account's registration with the SIP server: the wait_ states last until the server has
 * answered the register or unregister request.
 */
enum RegState {
	offline, wait_online, online, wait_offline
}
