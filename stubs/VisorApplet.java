// Stand-in for the applet host (an applet viewer or a browser's applet plug-in, which Java 17
// no longer ships). It does the host's part and no more: it creates the applet class named on
// its command line and calls init() and start().
import java.applet.Applet;

@SuppressWarnings("removal")
public class VisorApplet {
  public static void main(String[] args) throws Exception {
    Applet applet = (Applet) Class.forName(args[0]).getDeclaredConstructor().newInstance();
    applet.init();
    applet.start();
  }
}
