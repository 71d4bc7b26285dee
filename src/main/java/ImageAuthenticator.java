import java.net.Authenticator;
import java.net.PasswordAuthentication;

final class ImageAuthenticator extends Authenticator {
  private RemoteImageLoader callback;

  ImageAuthenticator(RemoteImageLoader cb) {
    super();
    this.callback = cb;
  }

  protected final PasswordAuthentication getPasswordAuthentication() {
    String username = callback.user;
    String password = callback.password;
    return new PasswordAuthentication(username, password.toCharArray());
  }
}
