package alvoVan.max.model;

import java.io.Serializable;

/**
 * One option (a card value) of a PayInfo recharge card type; it travels in the PayInfo's list.
 */
public final class PayOption implements Serializable {
}
