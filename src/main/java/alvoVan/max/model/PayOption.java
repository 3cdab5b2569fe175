package alvoVan.max.model;

import java.io.Serializable;

/**
 * One entry field of a PayInfo recharge card type's form: its label, the key it is sent under,
 * and whether it is typed twice; it travels in the PayInfo's list.
 */
public final class PayOption implements Serializable {

    private final String name;
    private final String key;
    private final boolean confirm;

    public PayOption(String name, String key, boolean confirm) {
        this.name = name;
        this.key = key;
        this.confirm = confirm;
    }

    public final String getName() {
        return name;
    }

    public final String getKey() {
        return key;
    }

    public final boolean isConfirm() {
        return confirm;
    }
}
