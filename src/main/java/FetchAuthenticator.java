/*
 * Answers network authentication requests with the user name and password held by the fetcher. It
 * reads them each time a request arrives.
 */
import java.net.Authenticator;
import java.net.PasswordAuthentication;

final class FetchAuthenticator extends Authenticator {
  private TextFetcher fetcher;

  FetchAuthenticator(TextFetcher fetcher) {
    super();
    this.fetcher = fetcher;
  }

  protected final PasswordAuthentication getPasswordAuthentication() {
    String username = fetcher.user;
    String password = fetcher.password;
    return new PasswordAuthentication(username, password.toCharArray());
  }
}
