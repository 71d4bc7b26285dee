import java.net.Authenticator;
import java.net.PasswordAuthentication;

final class FetchAuthenticator extends Authenticator {
  private TextFetcher callback;

  FetchAuthenticator(TextFetcher cb) {
    super();
    this.callback = cb;
  }

  protected final PasswordAuthentication getPasswordAuthentication() {
    String username = callback.user;
    String password = callback.password;
    return new PasswordAuthentication(username, password.toCharArray());
  }
}
