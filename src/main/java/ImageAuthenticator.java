/*
 * Answers network authentication requests with the image loader's user name and password. It reads
 * them at request time, so values set by a later configure call are the ones used.
 */
import java.net.Authenticator;
import java.net.PasswordAuthentication;

final class ImageAuthenticator extends Authenticator {
  private RemoteImageLoader loader;

  ImageAuthenticator(RemoteImageLoader loader) {
    super();
    this.loader = loader;
  }

  protected final PasswordAuthentication getPasswordAuthentication() {
    String username = loader.user;
    String password = loader.password;
    return new PasswordAuthentication(username, password.toCharArray());
  }
}
