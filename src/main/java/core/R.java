package core;

public final class R {
  private R() {
  }
}
