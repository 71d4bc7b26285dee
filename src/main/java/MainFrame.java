/*
 * Main window that holds a BorderLayout content panel and binds a large set of keyboard shortcuts
 * to sixteen Action objects built from this frame. Each action keeps a reference to the frame, and
 * ChangeAction, SeekAction and StepAction read its controller only when fired. The shortcuts are
 * registered for the focused window, so they fire whichever child has focus. The command string
 * given at registration tells an action which key fired it, and the same strings are reused across
 * different actions. addCenterPane puts a caller's split pane in the centre region.
 */
import java.awt.BorderLayout;
import java.awt.event.KeyEvent;

import javax.swing.Action;
import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.JSplitPane;
import javax.swing.KeyStroke;

public final class MainFrame extends JFrame{

    /**
     * The single panel used as content pane; every key binding and the centre pane are attached to
     * it.
     */
    private JPanel contentPanel = null;
    /**
     * Set by the constructor and read by the action classes through owner.controller. It is still
     * null while the action fields below are initialized, which works because ChangeAction,
     * SeekAction and StepAction read it only inside actionPerformed.
     */
    MainWindow controller;
    /**
     * Field initializers run after super() and before the constructor body, so each action
     * receives this frame before controller is assigned. "change..." and "move..." only become
     * each action's name through AbstractAction; nothing in this file reads them.
     */
    private Action bordersAction = new ChangeAction(this, "change...");
    private Action replayAction = new StepForwardAction(this, "change...");
    private Action changeSpeedAction= new IntervalAction(this, "change...");
    private Action routeSetAction = new FilterAction(this, "change...");
    private Action mapAction= new LayerAction(this, "change...");
    private Action saveBookmarkAction = new GroupingAction(this, "change...");
    private Action loadBookmarkAction = new MarkerAction(this, "change...");
    /**
     * Every action from here to the end of the list gets the same name "move...", so names cannot
     * tell these actions apart.
     */
    private Action moveAction = new HighlightAction(this, "move...");
    private Action zoomAction = new NavigationAction(this, "move...");
    private Action logoAction = new StepAction(this, "move...");
    private Action watchesAction = new SeekAction(this, "move...");
    private Action moveLogoAction = new CommandAction(this, "move...");
    private Action clearAction = new FirstAction(this, "move...");
    private Action continuousZoomAction = new SecondAction(this, "move...");
    private Action gpsTextAction = new StepBackwardAction(this, "move...");
    private Action startReplayAction = new RefreshViewAction(this, "move...");
    
    /**
     * Builds the window in a fixed order: frame state, then the content panel, then the keystrokes
     * and their bindings. The panel must exist before any registerKeyboardAction call, because
     * every binding is made on it.
     */
    public MainFrame(MainWindow controller)
    {
		super();
                this.controller = controller;
		setTitle("livetracking.example");
                
		// Initial width 300 and height 200 in pixels.
		setSize(300, 200);
                // contentPanel starts null from its field initializer, so this branch runs on
                // every construction and creates the BorderLayout panel that addCenterPane later
                // fills.
                if (this.contentPanel == null) {
		this.contentPanel = new JPanel();
		this.contentPanel.setLayout(new BorderLayout());
                }
		// Making the keyed panel the content pane places it inside this window, which
		// WHEN_IN_FOCUSED_WINDOW bindings need in order to fire.
		this.setContentPane(this.contentPanel);
                
                // KeyStroke.getKeyStroke(code, modifiers) yields a key-pressed stroke, so holding
                // a key lets auto-repeat fire the action again. A modifier value of 0 means the
                // key alone; pressing it while Shift, Ctrl or Alt is held does not match.
                KeyStroke ks1 = KeyStroke.getKeyStroke(KeyEvent.VK_F1, 0);
                KeyStroke ks2 = KeyStroke.getKeyStroke(KeyEvent.VK_F2, 0);
                KeyStroke ks3 = KeyStroke.getKeyStroke(KeyEvent.VK_F3, 0);
                KeyStroke ks4 = KeyStroke.getKeyStroke(KeyEvent.VK_F4, 0);
                KeyStroke ks5 = KeyStroke.getKeyStroke(KeyEvent.VK_F5, 0);
                KeyStroke ks6 = KeyStroke.getKeyStroke(KeyEvent.VK_F6, 0);
                KeyStroke ks7 = KeyStroke.getKeyStroke(KeyEvent.VK_F7, 0);
                KeyStroke ks8 = KeyStroke.getKeyStroke(KeyEvent.VK_F8, 0);
                KeyStroke ks9 = KeyStroke.getKeyStroke(KeyEvent.VK_F9, 0);
                
                // The same F1 to F9 keys with Alt held; each stroke differs from the plain ones
                // only by ALT_DOWN_MASK.
                KeyStroke ks11 = KeyStroke.getKeyStroke(KeyEvent.VK_F1, KeyEvent.ALT_DOWN_MASK);
                KeyStroke ks12 = KeyStroke.getKeyStroke(KeyEvent.VK_F2, KeyEvent.ALT_DOWN_MASK);
                KeyStroke ks13 = KeyStroke.getKeyStroke(KeyEvent.VK_F3, KeyEvent.ALT_DOWN_MASK);
                KeyStroke ks14 = KeyStroke.getKeyStroke(KeyEvent.VK_F4, KeyEvent.ALT_DOWN_MASK);
                KeyStroke ks15 = KeyStroke.getKeyStroke(KeyEvent.VK_F5, KeyEvent.ALT_DOWN_MASK);
                KeyStroke ks16 = KeyStroke.getKeyStroke(KeyEvent.VK_F6, KeyEvent.ALT_DOWN_MASK);
                KeyStroke ks17 = KeyStroke.getKeyStroke(KeyEvent.VK_F7, KeyEvent.ALT_DOWN_MASK);
                KeyStroke ks18 = KeyStroke.getKeyStroke(KeyEvent.VK_F8, KeyEvent.ALT_DOWN_MASK);
                KeyStroke ks19 = KeyStroke.getKeyStroke(KeyEvent.VK_F9, KeyEvent.ALT_DOWN_MASK);
                
                // VK_1 to VK_9 are the digit keys of the main row, not the numeric keypad, which
                // reports VK_NUMPAD1 and so on. This group uses Shift only.
                KeyStroke ks21 = KeyStroke.getKeyStroke(KeyEvent.VK_1, KeyEvent.SHIFT_DOWN_MASK);
                KeyStroke ks22 = KeyStroke.getKeyStroke(KeyEvent.VK_2, KeyEvent.SHIFT_DOWN_MASK);
                KeyStroke ks23 = KeyStroke.getKeyStroke(KeyEvent.VK_3, KeyEvent.SHIFT_DOWN_MASK);
                KeyStroke ks24 = KeyStroke.getKeyStroke(KeyEvent.VK_4, KeyEvent.SHIFT_DOWN_MASK);
                KeyStroke ks25 = KeyStroke.getKeyStroke(KeyEvent.VK_5, KeyEvent.SHIFT_DOWN_MASK);
                KeyStroke ks26 = KeyStroke.getKeyStroke(KeyEvent.VK_6, KeyEvent.SHIFT_DOWN_MASK);
                KeyStroke ks27 = KeyStroke.getKeyStroke(KeyEvent.VK_7, KeyEvent.SHIFT_DOWN_MASK);
                KeyStroke ks28 = KeyStroke.getKeyStroke(KeyEvent.VK_8, KeyEvent.SHIFT_DOWN_MASK);
                KeyStroke ks29 = KeyStroke.getKeyStroke(KeyEvent.VK_9, KeyEvent.SHIFT_DOWN_MASK);
                
                // Ctrl plus Shift on the same digits. The masks are joined with a bitwise OR and
                // must match exactly, so Ctrl+Shift+1 does not also trigger Shift+1.
                KeyStroke ksa1 = KeyStroke.getKeyStroke(KeyEvent.VK_1, KeyEvent.CTRL_DOWN_MASK | KeyEvent.SHIFT_DOWN_MASK);
                KeyStroke ksa2 = KeyStroke.getKeyStroke(KeyEvent.VK_2, KeyEvent.CTRL_DOWN_MASK | KeyEvent.SHIFT_DOWN_MASK);
                KeyStroke ksa3 = KeyStroke.getKeyStroke(KeyEvent.VK_3, KeyEvent.CTRL_DOWN_MASK | KeyEvent.SHIFT_DOWN_MASK);
                KeyStroke ksa4 = KeyStroke.getKeyStroke(KeyEvent.VK_4, KeyEvent.CTRL_DOWN_MASK | KeyEvent.SHIFT_DOWN_MASK);
                KeyStroke ksa5 = KeyStroke.getKeyStroke(KeyEvent.VK_5, KeyEvent.CTRL_DOWN_MASK | KeyEvent.SHIFT_DOWN_MASK);
                KeyStroke ksa6 = KeyStroke.getKeyStroke(KeyEvent.VK_6, KeyEvent.CTRL_DOWN_MASK | KeyEvent.SHIFT_DOWN_MASK);
                KeyStroke ksa7 = KeyStroke.getKeyStroke(KeyEvent.VK_7, KeyEvent.CTRL_DOWN_MASK | KeyEvent.SHIFT_DOWN_MASK);
                KeyStroke ksa8 = KeyStroke.getKeyStroke(KeyEvent.VK_8, KeyEvent.CTRL_DOWN_MASK | KeyEvent.SHIFT_DOWN_MASK);
                KeyStroke ksa9 = KeyStroke.getKeyStroke(KeyEvent.VK_9, KeyEvent.CTRL_DOWN_MASK | KeyEvent.SHIFT_DOWN_MASK);
                
                // Alt with the digits, then Ctrl plus Alt below, mirroring the Shift and
                // Ctrl+Shift groups above.
                KeyStroke ks31 = KeyStroke.getKeyStroke(KeyEvent.VK_1, KeyEvent.ALT_DOWN_MASK);
                KeyStroke ks32 = KeyStroke.getKeyStroke(KeyEvent.VK_2, KeyEvent.ALT_DOWN_MASK);
                KeyStroke ks33 = KeyStroke.getKeyStroke(KeyEvent.VK_3, KeyEvent.ALT_DOWN_MASK);
                KeyStroke ks34 = KeyStroke.getKeyStroke(KeyEvent.VK_4, KeyEvent.ALT_DOWN_MASK);
                KeyStroke ks35 = KeyStroke.getKeyStroke(KeyEvent.VK_5, KeyEvent.ALT_DOWN_MASK);
                KeyStroke ks36 = KeyStroke.getKeyStroke(KeyEvent.VK_6, KeyEvent.ALT_DOWN_MASK);
                KeyStroke ks37 = KeyStroke.getKeyStroke(KeyEvent.VK_7, KeyEvent.ALT_DOWN_MASK);
                KeyStroke ks38 = KeyStroke.getKeyStroke(KeyEvent.VK_8, KeyEvent.ALT_DOWN_MASK);
                KeyStroke ks39 = KeyStroke.getKeyStroke(KeyEvent.VK_9, KeyEvent.ALT_DOWN_MASK);
                
                KeyStroke ksb1 = KeyStroke.getKeyStroke(KeyEvent.VK_1, KeyEvent.CTRL_DOWN_MASK | KeyEvent.ALT_DOWN_MASK);
                KeyStroke ksb2 = KeyStroke.getKeyStroke(KeyEvent.VK_2, KeyEvent.CTRL_DOWN_MASK | KeyEvent.ALT_DOWN_MASK);
                KeyStroke ksb3 = KeyStroke.getKeyStroke(KeyEvent.VK_3, KeyEvent.CTRL_DOWN_MASK | KeyEvent.ALT_DOWN_MASK);
                KeyStroke ksb4 = KeyStroke.getKeyStroke(KeyEvent.VK_4, KeyEvent.CTRL_DOWN_MASK | KeyEvent.ALT_DOWN_MASK);
                KeyStroke ksb5 = KeyStroke.getKeyStroke(KeyEvent.VK_5, KeyEvent.CTRL_DOWN_MASK | KeyEvent.ALT_DOWN_MASK);
                KeyStroke ksb6 = KeyStroke.getKeyStroke(KeyEvent.VK_6, KeyEvent.CTRL_DOWN_MASK | KeyEvent.ALT_DOWN_MASK);
                KeyStroke ksb7 = KeyStroke.getKeyStroke(KeyEvent.VK_7, KeyEvent.CTRL_DOWN_MASK | KeyEvent.ALT_DOWN_MASK);
                KeyStroke ksb8 = KeyStroke.getKeyStroke(KeyEvent.VK_8, KeyEvent.CTRL_DOWN_MASK | KeyEvent.ALT_DOWN_MASK);
                KeyStroke ksb9 = KeyStroke.getKeyStroke(KeyEvent.VK_9, KeyEvent.CTRL_DOWN_MASK | KeyEvent.ALT_DOWN_MASK);

                // W, D, X and A pressed alone; with E, C, Z and Q further down they make up the
                // eight unmodified letters bound to moveAction.
                KeyStroke ks40key = KeyStroke.getKeyStroke(KeyEvent.VK_W, 0);
                KeyStroke ks41key = KeyStroke.getKeyStroke(KeyEvent.VK_D, 0);
                KeyStroke ks42key = KeyStroke.getKeyStroke(KeyEvent.VK_X, 0);
                KeyStroke ks43key = KeyStroke.getKeyStroke(KeyEvent.VK_A, 0);
                
                // Shift variants of those eight letters: W, D, X, A here and E, C, Z, Q after
                // them.
                KeyStroke ks40skey = KeyStroke.getKeyStroke(KeyEvent.VK_W, KeyEvent.SHIFT_DOWN_MASK);
                KeyStroke ks41skey = KeyStroke.getKeyStroke(KeyEvent.VK_D, KeyEvent.SHIFT_DOWN_MASK);
                KeyStroke ks42skey = KeyStroke.getKeyStroke(KeyEvent.VK_X, KeyEvent.SHIFT_DOWN_MASK);
                KeyStroke ks43skey = KeyStroke.getKeyStroke(KeyEvent.VK_A, KeyEvent.SHIFT_DOWN_MASK);
                KeyStroke ks55skey = KeyStroke.getKeyStroke(KeyEvent.VK_E, KeyEvent.SHIFT_DOWN_MASK);
                KeyStroke ks56skey = KeyStroke.getKeyStroke(KeyEvent.VK_C, KeyEvent.SHIFT_DOWN_MASK);
                KeyStroke ks57skey = KeyStroke.getKeyStroke(KeyEvent.VK_Z, KeyEvent.SHIFT_DOWN_MASK);
                KeyStroke ks58skey = KeyStroke.getKeyStroke(KeyEvent.VK_Q, KeyEvent.SHIFT_DOWN_MASK);
                // I, O, K and L with Shift, then the same four with Alt, all for moveLogoAction.
                KeyStroke ks40aGKey = KeyStroke.getKeyStroke(KeyEvent.VK_I, KeyEvent.SHIFT_DOWN_MASK);
                KeyStroke ks41aGKey = KeyStroke.getKeyStroke(KeyEvent.VK_O, KeyEvent.SHIFT_DOWN_MASK);
                KeyStroke ks42aGKey = KeyStroke.getKeyStroke(KeyEvent.VK_K, KeyEvent.SHIFT_DOWN_MASK);
                KeyStroke ks43aGKey = KeyStroke.getKeyStroke(KeyEvent.VK_L, KeyEvent.SHIFT_DOWN_MASK);
                
                KeyStroke ks40aEKey = KeyStroke.getKeyStroke(KeyEvent.VK_I, KeyEvent.ALT_DOWN_MASK);
                KeyStroke ks41aEKey = KeyStroke.getKeyStroke(KeyEvent.VK_O, KeyEvent.ALT_DOWN_MASK);
                KeyStroke ks42aEKey = KeyStroke.getKeyStroke(KeyEvent.VK_K, KeyEvent.ALT_DOWN_MASK);
                KeyStroke ks43aEKey = KeyStroke.getKeyStroke(KeyEvent.VK_L, KeyEvent.ALT_DOWN_MASK);
                
                // The only Ctrl+Alt letter strokes: C for clearAction and Z for
                // continuousZoomAction. They do not collide with the plain or Shift C and Z
                // strokes because the modifier sets differ.
                KeyStroke ks40aAKey = KeyStroke.getKeyStroke(KeyEvent.VK_C, KeyEvent.CTRL_DOWN_MASK|KeyEvent.ALT_DOWN_MASK);
                KeyStroke ks41aAKey = KeyStroke.getKeyStroke(KeyEvent.VK_Z, KeyEvent.CTRL_DOWN_MASK|KeyEvent.ALT_DOWN_MASK);
                // Alt+R, then Alt with the Up and Down arrow keys.
                KeyStroke ks40tKey = KeyStroke.getKeyStroke(KeyEvent.VK_R, KeyEvent.ALT_DOWN_MASK);
                KeyStroke ks44tKey = KeyStroke.getKeyStroke(KeyEvent.VK_UP, KeyEvent.ALT_DOWN_MASK);
                KeyStroke ks45tKey = KeyStroke.getKeyStroke(KeyEvent.VK_DOWN, KeyEvent.ALT_DOWN_MASK);
                KeyStroke ksaaaKey = KeyStroke.getKeyStroke(KeyEvent.VK_E, 0);
                KeyStroke ksabbKey = KeyStroke.getKeyStroke(KeyEvent.VK_C, 0);
                KeyStroke ksaccKey = KeyStroke.getKeyStroke(KeyEvent.VK_Z, 0);
                KeyStroke ksaddKey = KeyStroke.getKeyStroke(KeyEvent.VK_Q, 0);
                // Plain M, N and P, bound to zoomAction (N and M) and logoAction (P).
                KeyStroke ksqKey = KeyStroke.getKeyStroke(KeyEvent.VK_M, 0);
                KeyStroke kswKey = KeyStroke.getKeyStroke(KeyEvent.VK_N, 0);
                KeyStroke ksrKey = KeyStroke.getKeyStroke(KeyEvent.VK_P, 0);
                // Alt+W, Alt+B, Alt+G and Shift+G. No two strokes in this constructor are equal,
                // so no binding below overrides another; registering a stroke that is already
                // bound would replace the earlier entry for that condition.
                KeyStroke ksvKey = KeyStroke.getKeyStroke(KeyEvent.VK_W, KeyEvent.ALT_DOWN_MASK);
                KeyStroke ksuKey = KeyStroke.getKeyStroke(KeyEvent.VK_B, KeyEvent.ALT_DOWN_MASK);
                KeyStroke ksiKey = KeyStroke.getKeyStroke(KeyEvent.VK_G, KeyEvent.ALT_DOWN_MASK);
                KeyStroke ksiGKey = KeyStroke.getKeyStroke(KeyEvent.VK_G, KeyEvent.SHIFT_DOWN_MASK);
                
                // registerKeyboardAction passes the given string as the ActionEvent's action
                // command; F1 to F9 send "f1" to "f9" to mapAction, a LayerAction.
                this.contentPanel.registerKeyboardAction(this.mapAction, "f1", ks1, JComponent.WHEN_IN_FOCUSED_WINDOW);
                this.contentPanel.registerKeyboardAction(this.mapAction, "f2", ks2, JComponent.WHEN_IN_FOCUSED_WINDOW);
                this.contentPanel.registerKeyboardAction(this.mapAction, "f3", ks3, JComponent.WHEN_IN_FOCUSED_WINDOW);
                this.contentPanel.registerKeyboardAction(this.mapAction, "f4", ks4, JComponent.WHEN_IN_FOCUSED_WINDOW);
                this.contentPanel.registerKeyboardAction(this.mapAction, "f5", ks5, JComponent.WHEN_IN_FOCUSED_WINDOW);
                this.contentPanel.registerKeyboardAction(this.mapAction, "f6", ks6, JComponent.WHEN_IN_FOCUSED_WINDOW);
                this.contentPanel.registerKeyboardAction(this.mapAction, "f7", ks7, JComponent.WHEN_IN_FOCUSED_WINDOW);
                this.contentPanel.registerKeyboardAction(this.mapAction, "f8", ks8, JComponent.WHEN_IN_FOCUSED_WINDOW);
                this.contentPanel.registerKeyboardAction(this.mapAction, "f9", ks9, JComponent.WHEN_IN_FOCUSED_WINDOW);
                
                // routeSetAction, a FilterAction, gets the same "f1" to "f9" for Alt+F1 to Alt+F9;
                // the command alone does not show that Alt was held, only which action receives it
                // does.
                this.contentPanel.registerKeyboardAction(this.routeSetAction, "f1", ks11, JComponent.WHEN_IN_FOCUSED_WINDOW);
                this.contentPanel.registerKeyboardAction(this.routeSetAction, "f2", ks12, JComponent.WHEN_IN_FOCUSED_WINDOW);
                this.contentPanel.registerKeyboardAction(this.routeSetAction, "f3", ks13, JComponent.WHEN_IN_FOCUSED_WINDOW);
                this.contentPanel.registerKeyboardAction(this.routeSetAction, "f4", ks14, JComponent.WHEN_IN_FOCUSED_WINDOW);
                this.contentPanel.registerKeyboardAction(this.routeSetAction, "f5", ks15, JComponent.WHEN_IN_FOCUSED_WINDOW);
                this.contentPanel.registerKeyboardAction(this.routeSetAction, "f6", ks16, JComponent.WHEN_IN_FOCUSED_WINDOW);
                this.contentPanel.registerKeyboardAction(this.routeSetAction, "f7", ks17, JComponent.WHEN_IN_FOCUSED_WINDOW);
                this.contentPanel.registerKeyboardAction(this.routeSetAction, "f8", ks18, JComponent.WHEN_IN_FOCUSED_WINDOW);
                this.contentPanel.registerKeyboardAction(this.routeSetAction, "f9", ks19, JComponent.WHEN_IN_FOCUSED_WINDOW);
                
                // Shift+1 to Shift+9 send "1" to "9" to saveBookmarkAction, a GroupingAction.
                this.contentPanel.registerKeyboardAction(this.saveBookmarkAction, "1", ks21, JComponent.WHEN_IN_FOCUSED_WINDOW);
                this.contentPanel.registerKeyboardAction(this.saveBookmarkAction, "2", ks22, JComponent.WHEN_IN_FOCUSED_WINDOW);
                this.contentPanel.registerKeyboardAction(this.saveBookmarkAction, "3", ks23, JComponent.WHEN_IN_FOCUSED_WINDOW);
                this.contentPanel.registerKeyboardAction(this.saveBookmarkAction, "4", ks24, JComponent.WHEN_IN_FOCUSED_WINDOW);
                this.contentPanel.registerKeyboardAction(this.saveBookmarkAction, "5", ks25, JComponent.WHEN_IN_FOCUSED_WINDOW);
                this.contentPanel.registerKeyboardAction(this.saveBookmarkAction, "6", ks26, JComponent.WHEN_IN_FOCUSED_WINDOW);
                this.contentPanel.registerKeyboardAction(this.saveBookmarkAction, "7", ks27, JComponent.WHEN_IN_FOCUSED_WINDOW);
                this.contentPanel.registerKeyboardAction(this.saveBookmarkAction, "8", ks28, JComponent.WHEN_IN_FOCUSED_WINDOW);
                this.contentPanel.registerKeyboardAction(this.saveBookmarkAction, "9", ks29, JComponent.WHEN_IN_FOCUSED_WINDOW);
                
                // Ctrl+Shift+digit sends the digit plus 100, "101" to "109", to the same action,
                // so the two variants arrive with distinct commands: Ctrl+Shift+4 gives "104" and
                // Shift+4 gives "4".
                this.contentPanel.registerKeyboardAction(this.saveBookmarkAction, "101", ksa1, JComponent.WHEN_IN_FOCUSED_WINDOW);
                this.contentPanel.registerKeyboardAction(this.saveBookmarkAction, "102", ksa2, JComponent.WHEN_IN_FOCUSED_WINDOW);
                this.contentPanel.registerKeyboardAction(this.saveBookmarkAction, "103", ksa3, JComponent.WHEN_IN_FOCUSED_WINDOW);
                this.contentPanel.registerKeyboardAction(this.saveBookmarkAction, "104", ksa4, JComponent.WHEN_IN_FOCUSED_WINDOW);
                this.contentPanel.registerKeyboardAction(this.saveBookmarkAction, "105", ksa5, JComponent.WHEN_IN_FOCUSED_WINDOW);
                this.contentPanel.registerKeyboardAction(this.saveBookmarkAction, "106", ksa6, JComponent.WHEN_IN_FOCUSED_WINDOW);
                this.contentPanel.registerKeyboardAction(this.saveBookmarkAction, "107", ksa7, JComponent.WHEN_IN_FOCUSED_WINDOW);
                this.contentPanel.registerKeyboardAction(this.saveBookmarkAction, "108", ksa8, JComponent.WHEN_IN_FOCUSED_WINDOW);
                this.contentPanel.registerKeyboardAction(this.saveBookmarkAction, "109", ksa9, JComponent.WHEN_IN_FOCUSED_WINDOW);
                
                // loadBookmarkAction, a MarkerAction, receives the same "1" to "9" for Alt+digit;
                // these differ from the Shift ones only in which action gets them.
                this.contentPanel.registerKeyboardAction(this.loadBookmarkAction, "1", ks31, JComponent.WHEN_IN_FOCUSED_WINDOW);
                this.contentPanel.registerKeyboardAction(this.loadBookmarkAction, "2", ks32, JComponent.WHEN_IN_FOCUSED_WINDOW);
                this.contentPanel.registerKeyboardAction(this.loadBookmarkAction, "3", ks33, JComponent.WHEN_IN_FOCUSED_WINDOW);
                this.contentPanel.registerKeyboardAction(this.loadBookmarkAction, "4", ks34, JComponent.WHEN_IN_FOCUSED_WINDOW);
                this.contentPanel.registerKeyboardAction(this.loadBookmarkAction, "5", ks35, JComponent.WHEN_IN_FOCUSED_WINDOW);
                this.contentPanel.registerKeyboardAction(this.loadBookmarkAction, "6", ks36, JComponent.WHEN_IN_FOCUSED_WINDOW);
                this.contentPanel.registerKeyboardAction(this.loadBookmarkAction, "7", ks37, JComponent.WHEN_IN_FOCUSED_WINDOW);
                this.contentPanel.registerKeyboardAction(this.loadBookmarkAction, "8", ks38, JComponent.WHEN_IN_FOCUSED_WINDOW);
                this.contentPanel.registerKeyboardAction(this.loadBookmarkAction, "9", ks39, JComponent.WHEN_IN_FOCUSED_WINDOW);
                
                
                // Ctrl+Alt+digit gives "101" to "109", again the digit plus 100; Ctrl+Alt+7 sends
                // "107".
                this.contentPanel.registerKeyboardAction(this.loadBookmarkAction, "101", ksb1, JComponent.WHEN_IN_FOCUSED_WINDOW);
                this.contentPanel.registerKeyboardAction(this.loadBookmarkAction, "102", ksb2, JComponent.WHEN_IN_FOCUSED_WINDOW);
                this.contentPanel.registerKeyboardAction(this.loadBookmarkAction, "103", ksb3, JComponent.WHEN_IN_FOCUSED_WINDOW);
                this.contentPanel.registerKeyboardAction(this.loadBookmarkAction, "104", ksb4, JComponent.WHEN_IN_FOCUSED_WINDOW);
                this.contentPanel.registerKeyboardAction(this.loadBookmarkAction, "105", ksb5, JComponent.WHEN_IN_FOCUSED_WINDOW);
                this.contentPanel.registerKeyboardAction(this.loadBookmarkAction, "106", ksb6, JComponent.WHEN_IN_FOCUSED_WINDOW);
                this.contentPanel.registerKeyboardAction(this.loadBookmarkAction, "107", ksb7, JComponent.WHEN_IN_FOCUSED_WINDOW);
                this.contentPanel.registerKeyboardAction(this.loadBookmarkAction, "108", ksb8, JComponent.WHEN_IN_FOCUSED_WINDOW);
                this.contentPanel.registerKeyboardAction(this.loadBookmarkAction, "109", ksb9, JComponent.WHEN_IN_FOCUSED_WINDOW);

                // moveAction, a HighlightAction, gets the even commands 100, 102, 104 and 106 for
                // plain W, D, X and A.
                this.contentPanel.registerKeyboardAction(this.moveAction, "100", ks40key, JComponent.WHEN_IN_FOCUSED_WINDOW);
                this.contentPanel.registerKeyboardAction(this.moveAction, "102", ks41key, JComponent.WHEN_IN_FOCUSED_WINDOW);
                this.contentPanel.registerKeyboardAction(this.moveAction, "104", ks42key, JComponent.WHEN_IN_FOCUSED_WINDOW);
                this.contentPanel.registerKeyboardAction(this.moveAction, "106", ks43key, JComponent.WHEN_IN_FOCUSED_WINDOW);
                
                // Shift adds 900 to each: Shift+W sends "1000" where W sends "100", and Shift+A
                // sends "1006" where A sends "106".
                this.contentPanel.registerKeyboardAction(this.moveAction, "1000", ks40skey, JComponent.WHEN_IN_FOCUSED_WINDOW);
                this.contentPanel.registerKeyboardAction(this.moveAction, "1002", ks41skey, JComponent.WHEN_IN_FOCUSED_WINDOW);
                this.contentPanel.registerKeyboardAction(this.moveAction, "1004", ks42skey, JComponent.WHEN_IN_FOCUSED_WINDOW);
                this.contentPanel.registerKeyboardAction(this.moveAction, "1006", ks43skey, JComponent.WHEN_IN_FOCUSED_WINDOW);
                // Plain E, C, Z and Q fill the odd commands 101 to 107, so the eight plain letters
                // cover 100 to 107 with no gap or repeat.
                this.contentPanel.registerKeyboardAction(this.moveAction, "101", ksaaaKey, JComponent.WHEN_IN_FOCUSED_WINDOW);
                this.contentPanel.registerKeyboardAction(this.moveAction, "103", ksabbKey, JComponent.WHEN_IN_FOCUSED_WINDOW);
                this.contentPanel.registerKeyboardAction(this.moveAction, "105", ksaccKey, JComponent.WHEN_IN_FOCUSED_WINDOW);
                this.contentPanel.registerKeyboardAction(this.moveAction, "107", ksaddKey, JComponent.WHEN_IN_FOCUSED_WINDOW);
                // Shift+E, C, Z and Q take 1001 to 1007, completing 1000 to 1007 for the Shift
                // letters.
                this.contentPanel.registerKeyboardAction(this.moveAction, "1001", ks55skey, JComponent.WHEN_IN_FOCUSED_WINDOW);
                this.contentPanel.registerKeyboardAction(this.moveAction, "1003", ks56skey, JComponent.WHEN_IN_FOCUSED_WINDOW);
                this.contentPanel.registerKeyboardAction(this.moveAction, "1005", ks57skey, JComponent.WHEN_IN_FOCUSED_WINDOW);
                this.contentPanel.registerKeyboardAction(this.moveAction, "1007", ks58skey, JComponent.WHEN_IN_FOCUSED_WINDOW);

                // moveLogoAction, a CommandAction, gets "1" to "4" for Shift+I, O, K and L.
                this.contentPanel.registerKeyboardAction(this.moveLogoAction, "1", ks40aGKey, JComponent.WHEN_IN_FOCUSED_WINDOW);
                this.contentPanel.registerKeyboardAction(this.moveLogoAction, "2", ks41aGKey, JComponent.WHEN_IN_FOCUSED_WINDOW);
                this.contentPanel.registerKeyboardAction(this.moveLogoAction, "3", ks42aGKey, JComponent.WHEN_IN_FOCUSED_WINDOW);
                this.contentPanel.registerKeyboardAction(this.moveLogoAction, "4", ks43aGKey, JComponent.WHEN_IN_FOCUSED_WINDOW);
                // Alt on the same keys sends the same digit with a "B" suffix; Alt+K sends "3B".
                this.contentPanel.registerKeyboardAction(this.moveLogoAction, "1B", ks40aEKey, JComponent.WHEN_IN_FOCUSED_WINDOW);
                this.contentPanel.registerKeyboardAction(this.moveLogoAction, "2B", ks41aEKey, JComponent.WHEN_IN_FOCUSED_WINDOW);
                this.contentPanel.registerKeyboardAction(this.moveLogoAction, "3B", ks42aEKey, JComponent.WHEN_IN_FOCUSED_WINDOW);
                this.contentPanel.registerKeyboardAction(this.moveLogoAction, "4B", ks43aEKey, JComponent.WHEN_IN_FOCUSED_WINDOW);
                
                // zoomAction, a NavigationAction, receives "n" for N and "m" for M.
                this.contentPanel.registerKeyboardAction(this.zoomAction, "n", kswKey, JComponent.WHEN_IN_FOCUSED_WINDOW);
                this.contentPanel.registerKeyboardAction(this.zoomAction, "m", ksqKey, JComponent.WHEN_IN_FOCUSED_WINDOW);
                // logoAction is the StepAction, which calls controller.toggleLogo on P when the
                // controller is not busy.
                this.contentPanel.registerKeyboardAction(this.logoAction, "p", ksrKey, JComponent.WHEN_IN_FOCUSED_WINDOW);
                // watchesAction is the SeekAction, which clicks controller.timersCheck on Alt+W
                // when the controller is not busy.
                this.contentPanel.registerKeyboardAction(this.watchesAction, "w", ksvKey, JComponent.WHEN_IN_FOCUSED_WINDOW);
                // clearAction, a FirstAction, gets "c" on Ctrl+Alt+C; continuousZoomAction, a
                // SecondAction, gets "z" on Ctrl+Alt+Z.
                this.contentPanel.registerKeyboardAction(this.clearAction, "c", ks40aAKey, JComponent.WHEN_IN_FOCUSED_WINDOW);
                this.contentPanel.registerKeyboardAction(this.continuousZoomAction, "z", ks41aAKey, JComponent.WHEN_IN_FOCUSED_WINDOW);
                // Alt+R sends "r" to replayAction, a StepForwardAction.
                this.contentPanel.registerKeyboardAction(this.replayAction, "r", ks40tKey, JComponent.WHEN_IN_FOCUSED_WINDOW);
                // Alt+Up sends "f" and Alt+Down sends "s" to changeSpeedAction, an IntervalAction,
                // so only the command tells these two apart.
                this.contentPanel.registerKeyboardAction(this.changeSpeedAction, "f", ks44tKey, JComponent.WHEN_IN_FOCUSED_WINDOW);
                this.contentPanel.registerKeyboardAction(this.changeSpeedAction, "s", ks45tKey, JComponent.WHEN_IN_FOCUSED_WINDOW);
                // bordersAction, a ChangeAction, also gets "s", but it ignores the command and
                // calls toggleBorders when the controller is not busy, so the shared string has no
                // effect.
                this.contentPanel.registerKeyboardAction(this.bordersAction, "s", ksuKey, JComponent.WHEN_IN_FOCUSED_WINDOW);
                // Alt+G and Shift+G both send "g", to gpsTextAction (a StepBackwardAction) and
                // startReplayAction (a RefreshViewAction).
                this.contentPanel.registerKeyboardAction(this.gpsTextAction, "g", ksiKey, JComponent.WHEN_IN_FOCUSED_WINDOW);
                this.contentPanel.registerKeyboardAction(this.startReplayAction, "g", ksiGKey, JComponent.WHEN_IN_FOCUSED_WINDOW);
    }
        /**
         * Adds the given split pane to the centre region. BorderLayout lays out one component per
         * region, so a later call makes the new pane the one laid out in the centre.
         */
        public final void addCenterPane(JSplitPane splitPane) {
        contentPanel.add(splitPane, BorderLayout.CENTER);
    }

}
