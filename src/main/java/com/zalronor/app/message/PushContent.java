package com.zalronor.app.message;

import java.io.Serializable;

/** One part of a push message's body: a text, an image or a line of text (MaxPushDialog). */
public abstract class PushContent implements Serializable {
}
