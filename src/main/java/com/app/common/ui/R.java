package com.app.common.ui;

public final class R {
  private R() {
  }
}
