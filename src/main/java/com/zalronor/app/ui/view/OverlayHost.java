package com.zalronor.app.ui.view;

public interface OverlayHost {
}
