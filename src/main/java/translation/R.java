package translation;

public final class R {
  private R() {
  }
}
