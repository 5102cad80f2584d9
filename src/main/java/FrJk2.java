/*
 * Builds the main Swing window and moves a knot between three forms: a polygon drawn on the QpC
 * panel, a strand sequence or Dowker code in text fields, and a matrix shown in txOt. btFin_a
 * reads QpC's segment arrays and finds where segments cross. It orders the crossings along each
 * link, asks (or picks at random) which strand passes under, and writes either the strand sequence
 * into txF or the Dowker code into txF1. btRdk_a turns txF1 into txF through jZ, and btRd_a and
 * btCr_a pass txF, or the Mat Input text when txF reads "mi", to jZ and show the returned matrix.
 * With Auto Reduce checked each step calls the next, so one Finish can end with a reduced matrix
 * on the Cross Mat tab.
 */
import java.awt.AWTEvent;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ItemEvent;
import java.awt.event.MouseEvent;
import java.awt.event.WindowEvent;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JColorChooser;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.SwingConstants;
import javax.swing.border.BevelBorder;
import javax.swing.border.Border;

public class FrJk2 extends JFrame{

 JPanel cP = new JPanel();
 /**
  * Every matrix routine, notation conversion and small arithmetic helper used by this frame is
  * called on jZ.
  */
 jknot3 jZ = new jknot3();
  boolean isStandalone = false;
  boolean SeZ = false;
  /**
   * Holds the strand sequence that btRd_a and btCr_a read; the value "mi" makes them read the Mat
   * Input text area instead.
   */
  JTextField txF = new JTextField();
  JButton btRd = new JButton();
  JButton btCr = new JButton();
  JCheckBox cbSm = new JCheckBox();
  /**
   * Row bound for Confine; btRd_a parses it, together with txJ, only when Confine is checked and
   * Smith Form is not.
   */
  JTextField txI = new JTextField();
  JTextField txJ = new JTextField();
  JCheckBox cbCf = new JCheckBox();
  JCheckBox cbAug = new JCheckBox();
  JCheckBox cbMap = new JCheckBox();
   JScrollPane jScrollPane1 = new JScrollPane();
  JTextArea txOt = new JTextArea();
  Border border1;
  /**
   * Drawing panel; btFin_a reads its point arrays, group starts and edit flag, and the colour
   * labels write straight into its colour fields.
   */
  CubicPanelLink  QpC = new CubicPanelLink();

  JPanel contentPane;
  JTabbedPane jTP = new JTabbedPane();
  GridBagLayout gridBagLayout2 = new GridBagLayout();
  GridBagLayout gridBagLayout3 = new GridBagLayout();
  JPanel jP5 = new JPanel();
  GridBagLayout gridBagLayout5 = new GridBagLayout();
  Border border2;
  GridBagLayout gridBagLayout6 = new GridBagLayout();
  JButton btClr = new JButton();
  JButton btUnd = new JButton();
  JButton btFin = new JButton();
  /**
   * Holds the Dowker code that btFin_a writes and btRdk_a converts.
   */
  JTextField txF1 = new JTextField();
  JButton btRdk = new JButton();
  JPanel jP6 = new JPanel();
  GridBagLayout gridBagLayout1 = new GridBagLayout();
  /**
   * Half-length in pixels of each over-mark, taken from txDz by btFin_a and kept between 3 and 18.
   */
  int dz;
  JPanel jP7 = new JPanel();
  GridBagLayout gridBagLayout4 = new GridBagLayout();
  JTextArea txOt1 = new JTextArea();
  JScrollPane jScrollPane2 = new JScrollPane();
  JButton btCr1 = new JButton();
  JScrollPane jScrollPane3 = new JScrollPane();
  JLabel jLabel1 = new JLabel();
  JTextArea jTextArea1 = new JTextArea();
  JLabel jLabel2 = new JLabel();
  /**
   * Modulus for btRd_a; an empty box means 0. Every path that fills txF from elsewhere clears this
   * box first.
   */
  JTextField txI1 = new JTextField();
  JPanel jP8 = new JPanel();
  JLabel jLabel3 = new JLabel();
  GridBagLayout gridBagLayout7 = new GridBagLayout();
  JLabel jLabel4 = new JLabel();
  JLabel jLabel5 = new JLabel();
  JLabel jLabel6 = new JLabel();
  JLabel jLabel7 = new JLabel();
  JLabel jLabel8 = new JLabel();
  JTextField txDz = new JTextField();
  JButton btNwLn = new JButton();
  JCheckBox jDwN = new JCheckBox();
  JCheckBox cbAr = new JCheckBox();
  JCheckBox cbTl = new JCheckBox();
  JButton jButton1 = new JButton();
  JLabel jLabel9 = new JLabel();
  JCheckBox cbTx = new JCheckBox();
  JLabel jLabel10 = new JLabel();
  /**
   * Probability in [0,1] passed to btFin_a when crossings are chosen at random.
   */
  JTextField txP = new JTextField();
  JButton btSL = new JButton();
  JButton btDk = new JButton();
  /**
   * txA gives the number of random points per link and txB the number of links for Draw Knot.
   */
  JTextField txA = new JTextField();
  JTextField txB = new JTextField();

  //Construct the frame
  public FrJk2() {
    // Without this mask processWindowEvent would not receive window events, and closing the window
    // would not end the program.
    enableEvents(AWTEvent.WINDOW_EVENT_MASK);
    try {
      // An exception during setup is printed and the frame is kept, possibly with part of its
      // components missing.
      jbInit();
    }
    catch(Exception e) {
      e.printStackTrace();
    }
  }
  //Component initialization
  private void jbInit() throws Exception  {
    contentPane = (JPanel) this.getContentPane();
    // Coloured raised bevel used only around the drawing panel.
    border2 = BorderFactory.createBevelBorder(BevelBorder.RAISED,Color.cyan,Color.blue,new Color(33, 151, 144),Color.green);
    contentPane.setLayout(gridBagLayout3);
    this.setSize(new Dimension(529, 354));
    this.setTitle("Knotster Draw");
    // Grey raised bevel shared by most of the buttons.
    border1 = BorderFactory.createBevelBorder(BevelBorder.RAISED,Color.white,Color.white,new Color(134, 134, 134),new Color(93, 93, 93));
    txF.setMinimumSize(new Dimension(5, 20));
    txF.setPreferredSize(new Dimension(110, 19));
    txF.setToolTipText("My crossing notation");
    txF.setCaretColor(Color.red);
    txF.setText("4,5,1,2,3");
    txF.setColumns(10);
    btRd.setBorder(border1);
    btRd.setPreferredSize(new Dimension(60, 21));
    btRd.setToolTipText("reduces the crossing matrix C over the integers to R");
    btRd.setText("Reduce");
    btRd.addActionListener(new java.awt.event.ActionListener() {
      public void actionPerformed(ActionEvent e) {
        btRd_a();
      }
    });
    btCr.setBorder(border1);
    btCr.setMinimumSize(new Dimension(50, 20));
    btCr.setPreferredSize(new Dimension(60, 20));
    btCr.setToolTipText("displays the crossing matrix C");
    btCr.setText("Cros Mat");
    btCr.addActionListener(new java.awt.event.ActionListener() {
      public void actionPerformed(ActionEvent e) {
        btCr_a();
      }
    });
    cbSm.setToolTipText("When reducing use column ops to get Smith Normal form instead of just row Hermite");
    cbSm.setText("Smith Form");
    txI.setPreferredSize(new Dimension(33, 18));
    txI.setToolTipText("I");
    txI.setCaretColor(Color.red);
    txI.setText("5");
    txI.setColumns(3);
    txJ.setPreferredSize(new Dimension(33, 18));
    txJ.setToolTipText("J");
    txJ.setCaretColor(Color.red);
    txJ.setText("5");
    txJ.setColumns(3);
    cbCf.setText("Confine");
    cbCf.setToolTipText("When reducing only reduces to the ith jth position");
    cbAug.setText("Augment");
    cbAug.setToolTipText("augments identity matrix, when reducing it yeilds the matrix A | AC=R");
    cbMap.setText("Maple Text");
    cbMap.setToolTipText("maple code for the matrix");
    cbMap.addActionListener(new java.awt.event.ActionListener() {
      public void actionPerformed(ActionEvent e) {
        cbMap_actionPerformed(e);
      }
    });
   txOt.setColumns(20);
   txOt.setRows(9);
    txOt.setMargin(new Insets(5, 1, 10, 20));
    txOt.setCaretColor(Color.red);
    // Sample output shown at start-up, in the monospaced layout that btRd_a produces for the
    // default sequence.
    txOt.setText("  1  0  0  1 -2\n  0  1  0  2 -3\n  0  0  1 -2  1\n  0  0  0  5 -5\n  0  0  0  0  0\n");
    txOt.setToolTipText("Output Matrix");
    txOt.setFont(new java.awt.Font("Monospaced", 0, 12));
    jScrollPane1.setMinimumSize(new Dimension(150, 200));
    jScrollPane1.setPreferredSize(new Dimension(100, 200));
    jP5.setLayout(gridBagLayout5);
    QpC.setForeground(Color.red);
    QpC.setBorder(border2);
    QpC.setMinimumSize(new Dimension(100, 100));
    QpC.setToolTipText("");
    QpC.setLayout(gridBagLayout6);
    QpC.setBackground(Color.orange);
    btClr.setBorder(border1);
    btClr.setMaximumSize(new Dimension(100, 21));
    btClr.setMinimumSize(new Dimension(60, 21));
    btClr.setPreferredSize(new Dimension(60, 21));
    btClr.setToolTipText("Clears Drawing area");
    btClr.setText("Clear");
    btClr.addActionListener(new java.awt.event.ActionListener() {
      public void actionPerformed(ActionEvent e) {
        btClr_actionPerformed(e);
      }
    });
    btUnd.setText("Undo");
    // A mouse listener, not an action listener, is used so the handler can read the Shift and Ctrl
    // state of the click.
    btUnd.addMouseListener(new java.awt.event.MouseAdapter() {
      public void mouseClicked(MouseEvent e) {
        btUnd_mouseClicked(e);
      }
    });
    btUnd.setPreferredSize(new Dimension(60, 21));
    btUnd.setToolTipText("Undoez Last Move");
    btUnd.setMinimumSize(new Dimension(60, 21));
    btUnd.setMaximumSize(new Dimension(100, 21));
    btUnd.setBorder(border1);
    btFin.setText("Finish");
    // Also a mouse listener, so that Shift or Ctrl can switch Finish to random crossing selection.
    btFin.addMouseListener(new java.awt.event.MouseAdapter() {
      public void mouseClicked(MouseEvent e) {
        btFin_mouseClicked(e);
      }
    });
    btFin.setToolTipText("Close off knot Select over and under crossings and calc dowker notation");
    btFin.setPreferredSize(new Dimension(60, 21));
    btFin.setMinimumSize(new Dimension(60, 21));
    btFin.setMaximumSize(new Dimension(100, 21));
    btFin.setBorder(border1);
    txF1.setColumns(10);
    txF1.setText("12,18,26,24,28,14,2,10,20,4,16,8,6,22");
    txF1.setPreferredSize(new Dimension(110, 19));
    txF1.setToolTipText("Dowker");
    txF1.setMinimumSize(new Dimension(90, 20));
    btRdk.setBorder(border1);
    btRdk.setMaximumSize(new Dimension(100, 21));
    btRdk.setMinimumSize(new Dimension(60, 21));
    btRdk.setToolTipText("Converts the text on the left to my notation from dowker notation");
    btRdk.setPreferredSize(new Dimension(60, 21));
    btRdk.setText("Convert");
    btRdk.addActionListener(new java.awt.event.ActionListener() {
      public void actionPerformed(ActionEvent e) {
        btRdk_a();
      }
    });
    jP6.setLayout(gridBagLayout1);
    jP7.setLayout(gridBagLayout4);
    txOt1.setFont(new java.awt.Font("Monospaced", 0, 12));
    txOt1.setToolTipText("Input matrix in maple format");
    txOt1.setText("[[  1,  0, -2,  0,  1],[  1,  1,  0, -2,  0],[  0,  1,  1,  0, -2],[ -2,  0,  1,  1,  0],[  0, -2,  0,  1,  1]]");
    txOt1.setRows(9);
    txOt1.setLineWrap(true);
    txOt1.setCaretColor(Color.red);
    txOt1.setColumns(20);
    jScrollPane2.setPreferredSize(new Dimension(100, 200));
    jScrollPane2.setMinimumSize(new Dimension(150, 200));
    btCr1.addActionListener(new java.awt.event.ActionListener() {
      public void actionPerformed(ActionEvent e) {
        btCr1_actionPerformed(e);
      }
    });
    btCr1.setText("Use this Mat");
    btCr1.setToolTipText("Use this matrix for C");
    btCr1.setPreferredSize(new Dimension(120, 20));
    btCr1.setMinimumSize(new Dimension(120, 20));
    btCr1.setBorder(border1);
    jLabel1.setText("Knotster by Samplesoft");
    jTextArea1.setWrapStyleWord(true);
    jTextArea1.setLineWrap(true);
    jTextArea1.setText(
        "Basic instructions: draw knot in Drawer tab   click Finish select the over/underality of the crossings   click Convert (Dowker->My Notation) goto Cross Mat tab   click Cros mat (displays crossing matrix)  click Reduce (reduces the crossing matrix)\n\n**Cross Mat    Tab************\n"+
        "used for the displaying of a crossing matrix and its reduced form,  thus revealing a knots colorablities\n\n"+
        "Reduce - reduces the crossing matrix C over the integers to R\n"+
        "Cros Mat - displays the crossing matrix (C)\n"+
        "Smith Form - when checked the matrix will be reduced using both column and row operations to the Smith normal form, when unchecked only row ops will be used to reduce to the Hermite normal form\n"+
        "Confine -\u00a0when checked it will only reduce the matrix up to the ith jth position\n"+
        "Augment - when checked it augments the identity matrix, when reducing it yields the matrix A | AC=R \n"+
        "Maple text - when checked it displays the maple code for the matrix, else it will just align corresponding components of the matrix\n"+
        "mod - when reducing, reduces modulo this  default=0  Use zero \"0\" to reduce over just the integers without modular reduction\n\n"+
        "the numbering sequence (\"My Notation\") placed in the first textbox is generated from a knot by starting at any none crossing point on the knot choosing an orientation, traversing the knot along that orientation and labelling the strands consecutively starting at one to n for a n-crossing knot, the first number represents the strand that crosses over the endpoints of the first and second strand, the ith number is the strand that passes over the ith and ith+1 endpoints .... consecutive numbers are separated by one and only one coma (the insertation of additional commas will be interpretated as a different knot)..... thus there are potentially 2n different sequences which can represent the same n-crossing knot, depending on which of the n strands the starting point was chosen on and the two possible orientations .... the default sequence \"4,5,1,2,3\" represents the knot 5_1 since it is symmetric torus knot all 10 of its sequences are the same\n\n"+
        "**Drawer   Tab***************\n"+
        "used for drawing a knot\n\n"+
        "Finish - if the knot still has an open end (the knot is in edit mode) it closes it off to the starting point and turns the knot editing mode off. Finds the n-crossings and questions the user if the crossings are over or under  and calculates the Dowker notation of the knot and places it in the textbox next to Convert, if there are no crossings (ie the unknot) then it will produce an error in the textbox.  Note this button can be used to change the crossings of the knot, the knot does not need to be redrawn!\n"+
        "Clear - Clears the drawing area and restores the editing mode to on\n"+
        "Undo - if in edit mode it removes the last line segment from the drawing\n"+
        "Convert - converts the Dowker notation to the left to my notation on the first tab, if the inputed dowker notation is nonsense the output to my notation will be all zeros or will contain zeros\n"+
        "Last textbox - sets the size (length) of the blue lines used to display the over/underality of a line at a crossing, the range is 3-18  and the default is 11\n\n"+
        "Dowker Notation - this is calculated by choosing a starting point and orientation of the knot, from this point one traverses the knot, the first crossing come to s labelled one, the next two, 3,4,...,2n-1,2n and when one comes back to the starting point each of the n crossings has two labels one of which is even and the other odd. then each even number is given its sign positive or negative depending on whether or not the crossing is over or under, respectively. Dowker notation is formed by the sequence of numbers that are paired with all the odd numbers 1,3,5,7,.. ie for the knot 5_1 the pairs are (1,6) (7,2) (3,8) (9,4) (5,10)    thus the dowker notation is 6,8,10,2,4  if one of the crossings was changed then one of the numbers would be negative   like my notation there are 2n potentially different dowker notations for the knot  and similarly all of the notations for 5_1 are the same\n\n"+
        "**Mat Input    tab***********\n"+
        "used to specify your own rectangular matrixes for reduction instead of knot crossing matrixes    ie link matrixes    or any matrix that you want to calculate the smith or hermite form of\n\n"+
        "textbox - input for matrix in maple format ie 5_1's crossing mat is\n  [[1,0,-2,0,1],[1,1,0,-2,0],[0,1,1,0,-2],[-2,0,1,1,0],[0,-2,0,1,1]]\n"+
        "if the number of columns in each row are not equal then it will insert the proper number of zeros at the end of each row such that it is a rectangular matrix\n"+
        "Use this Mat - places \"mi\" in my notation textbox which informs the program to use the matrix in the following box instead of the one generated from my notation "
        );



    jTextArea1.setToolTipText("Info");
    jTextArea1.setBackground(Color.lightGray);
    jTextArea1.setEditable(false);
    jLabel2.setText("written by Sam Example \u00a92001");
    txI1.setColumns(3);
    txI1.setText("");
    txI1.setCaretColor(Color.red);
    txI1.setPreferredSize(new Dimension(33, 18));
    txI1.setToolTipText("mod  when reducing reduces modulo this  Use zero to reduce over just the integers");
    jP5.setToolTipText("Draw the knot");
    jLabel3.setToolTipText("the magenta line shown when asking over under");
    jLabel3.setHorizontalAlignment(SwingConstants.CENTER);
    jLabel3.setHorizontalTextPosition(SwingConstants.CENTER);
    jLabel3.setText("Test Line");
    jLabel3.addMouseListener(new java.awt.event.MouseAdapter() {
      public void mousePressed(MouseEvent e) {
        jLabel3_mousePressed(e);
      }
    });
    jP8.setLayout(gridBagLayout7);
    jLabel4.addMouseListener(new java.awt.event.MouseAdapter() {
      public void mousePressed(MouseEvent e) {
        jLabel4_mousePressed(e);
      }
    });
    jLabel4.setText("Over Lines");
    jLabel4.setHorizontalTextPosition(SwingConstants.CENTER);
    jLabel4.setToolTipText("Little blue lines that show the overality");
    jLabel4.setHorizontalAlignment(SwingConstants.CENTER);
    jLabel5.addMouseListener(new java.awt.event.MouseAdapter() {
      public void mousePressed(MouseEvent e) {
        jLabel5_mousePressed(e);
      }
    });
    jLabel5.setText("Current Line");
    jLabel5.setHorizontalTextPosition(SwingConstants.CENTER);
    jLabel5.setToolTipText("the cyan line which is current");
    jLabel5.setHorizontalAlignment(SwingConstants.CENTER);
    jLabel6.addMouseListener(new java.awt.event.MouseAdapter() {
      public void mousePressed(MouseEvent e) {
        jLabel6_mousePressed(e);
      }
    });
    jLabel6.setText("Lines");
    jLabel6.setHorizontalTextPosition(SwingConstants.CENTER);
    jLabel6.setToolTipText("the poligonal black lines of the links");
    jLabel6.setHorizontalAlignment(SwingConstants.CENTER);
    jLabel7.addMouseListener(new java.awt.event.MouseAdapter() {
      public void mousePressed(MouseEvent e) {
        jLabel7_mousePressed(e);
      }
    });
    jLabel7.setText("Background");
    jLabel7.setHorizontalTextPosition(SwingConstants.CENTER);
    jLabel7.setToolTipText("the gray backdrop");
    jLabel7.setHorizontalAlignment(SwingConstants.CENTER);
    jLabel8.setText("Set the Color of the:                       ");
    jLabel8.setHorizontalTextPosition(SwingConstants.CENTER);
    jLabel8.setToolTipText("click word to change corresponding color");
    jLabel8.setHorizontalAlignment(SwingConstants.CENTER);
    txDz.setMinimumSize(new Dimension(4, 15));
    txDz.setPreferredSize(new Dimension(33, 18));
    txDz.setToolTipText("Sets the size of the blue overcrossing lines range: 3-18");
    txDz.setText("11");
    txDz.setColumns(3);
    btNwLn.setBorder(border1);
    btNwLn.setMaximumSize(new Dimension(100, 21));
    btNwLn.setMinimumSize(new Dimension(70, 21));
    btNwLn.setPreferredSize(new Dimension(70, 21));
    btNwLn.setToolTipText("Close off the current link and start a new link");
    btNwLn.setText("New Link");
    btNwLn.addActionListener(new java.awt.event.ActionListener() {
      public void actionPerformed(ActionEvent e) {
        btNwLn_actionPerformed(e);
      }
    });
    jDwN.setSelected(true);
    jDwN.setText("Calculate Dowker Notation");
    jDwN.setToolTipText("if not selected it only calcs my notation and consequatively answering yes yeilds uknotted link(s)");
    jDwN.setHorizontalTextPosition(SwingConstants.RIGHT);
    jDwN.setHorizontalAlignment(SwingConstants.CENTER);
    jDwN.addItemListener(new java.awt.event.ItemListener() {
      public void itemStateChanged(ItemEvent e) {
        jDwN_itemStateChanged(e);
      }
    });
    cbAr.setSelected(true);
    cbAr.setText("Auto Reduce");
    cbAr.setToolTipText("Automatically converts  and reduces the link matrix");
    cbTl.setSelected(true);
    cbTl.setText("Same over lines");
    cbTl.setToolTipText("select to use the same over line color of all crossings else use the color for that link");
    cbTl.addItemListener(new java.awt.event.ItemListener() {
      public void itemStateChanged(ItemEvent e) {
        cbTl_itemStateChanged(e);
      }
    });
    jButton1.setBorder(border1);
    jButton1.setMinimumSize(new Dimension(60, 17));
    jButton1.setPreferredSize(new Dimension(80, 20));
    jButton1.setToolTipText("changes how many diff link colors are used");
    jButton1.setHorizontalTextPosition(SwingConstants.CENTER);
    jButton1.setText("#of links");
    jButton1.addActionListener(new java.awt.event.ActionListener() {
      public void actionPerformed(ActionEvent e) {
        jButton1_actionPerformed(e);
      }
    });
    jLabel9.addMouseListener(new java.awt.event.MouseAdapter() {
      public void mousePressed(MouseEvent e) {
        jLabel9_mousePressed(e);
      }
    });
    jLabel9.setText("Text color");
    jLabel9.setHorizontalTextPosition(SwingConstants.CENTER);
    jLabel9.setHorizontalAlignment(SwingConstants.CENTER);
    jLabel9.setToolTipText("the color of the numbers for the crossings");
    cbTx.addItemListener(new java.awt.event.ItemListener() {
      public void itemStateChanged(ItemEvent e) {
        cbTx_itemStateChanged(e);
      }
    });
    cbTx.setToolTipText("shows the text of the crossings");
    cbTx.setText("Show Text");
    cbTx.setSelected(true);
    jLabel10.setText("Random Functions");
    txP.setMinimumSize(new Dimension(4, 15));
    txP.setPreferredSize(new Dimension(77, 19));
    txP.setToolTipText("probability of answering yes when selecting underality of crossings [0,1]");
    txP.setText("1");
    txP.setColumns(7);
    btSL.setBorder(border1);
    btSL.setMinimumSize(new Dimension(60, 17));
    btSL.setPreferredSize(new Dimension(90, 20));
    btSL.setToolTipText("Select all crossings w/ preceding prob of a yes");
    btSL.setText("Select Cross");
    btSL.addActionListener(new java.awt.event.ActionListener() {
      public void actionPerformed(ActionEvent e) {
        btSL_a();
      }
    });
    btDk.setText("Draw Knot");
    btDk.addActionListener(new java.awt.event.ActionListener() {
      public void actionPerformed(ActionEvent e) {
        btDk_actionPerformed(e);
      }
    });
    btDk.setToolTipText("Select all crossings w/ preceding prob of a yes");
    btDk.setPreferredSize(new Dimension(70, 20));
    btDk.setMinimumSize(new Dimension(50, 17));
    btDk.setBorder(border1);
    txA.setColumns(3);
    txA.setText("13");
    txA.setToolTipText("A the # lines in each link");
    txA.setPreferredSize(new Dimension(33, 18));
    txA.setMinimumSize(new Dimension(4, 15));
    txB.setMinimumSize(new Dimension(4, 15));
    txB.setPreferredSize(new Dimension(33, 18));
    txB.setToolTipText("B the # of links");
    txB.setText("1");
    txB.setColumns(3);
    cP.setLayout(gridBagLayout2);
    // The tabbed pane fills the whole frame; each tab is one of the panels built below.
    contentPane.add(jTP, new GridBagConstraints(0, 0, 1, 1, 1.0, 1.0
            ,GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(1, 1, 1, 1), 0, 0));
    cP.add(txF, new GridBagConstraints(0, 0, 3, 2, 0.2, 0.0
            ,GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(10, 10, 0, 0), 0, 0));
    cP.add(btRd, new GridBagConstraints(3, 0, 2, 2, 0.0, 0.0
            ,GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(10, 0, 0, 0), 0, 0));
    cP.add(btCr, new GridBagConstraints(5, 0, 2, 2, 0.0, 0.0
            ,GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(10, 10, 0, 0), 0, 0));
    cP.add(cbSm, new GridBagConstraints(7, 0, 2, 1, 0.0, 0.0
            ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(10, 10, 0, 10), 0, 0));
    cP.add(txI, new GridBagConstraints(0, 2, 1, 1, 0.0, 0.0
            ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 10, 0, 0), 0, 0));
    cP.add(txJ, new GridBagConstraints(1, 2, 1, 1, 0.0, 0.0
            ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 3, 0, 0), 0, 0));
    cP.add(cbCf, new GridBagConstraints(2, 2, 2, 1, 0.0, 0.0
            ,GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));
    cP.add(cbAug, new GridBagConstraints(4, 2, 2, 1, 0.1, 0.0
            ,GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));
    cP.add(cbMap, new GridBagConstraints(6, 2, 2, 1, 0.0, 0.0
            ,GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(0, 10, 0, 0), 0, 0));
    // A grid width and height of 0 is GridBagConstraints.REMAINDER, so the output scroll pane
    // takes the rest of both the row and the column under the controls.
    cP.add(jScrollPane1, new GridBagConstraints(0, 3, 0, 0, 10.0, 10.0
            ,GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(5, 10, 10, 10), 0, 0));
    cP.add(txI1, new GridBagConstraints(8, 2, 1, 1, 0.1, 0.0
            ,GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(0, 10, 0, 10), 0, 0));
    // Tabs are added in this order: Cross Mat, Drawer, Mat Input, About, Options.
    jTP.add(cP, "Cross Mat");
    jTP.add(jP5, "Drawer");
    // The drawing panel sits on row 1 with REMAINDER width and height, so it stretches under the
    // button row on row 0.
    jP5.add(QpC, new GridBagConstraints(0, 1, 0, 0, 1.0, 1.0
            ,GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(3, 1, 1, 1), 0, 0));
    jP5.add(btFin, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0
            ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 15, 0, 0), 0, 0));
    jP5.add(btNwLn, new GridBagConstraints(1, 0, 1, 1, 0.0, 0.0
            ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 15, 0, 0), 0, 0));
    jP5.add(btClr, new GridBagConstraints(2, 0, 1, 1, 0.0, 0.0
            ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 15, 0, 0), 0, 0));
    jP5.add(btUnd, new GridBagConstraints(3, 0, 1, 1, 0.0, 0.0
            ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 15, 0, 5), 0, 0));
    jP5.add(txF1, new GridBagConstraints(4, 0, 1, 1, 1.0, 0.0
            ,GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(5, 15, 0, 0), 0, 0));
    jP5.add(btRdk, new GridBagConstraints(5, 0, 1, 1, 0.0, 0.0
            ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 10, 0, 0), 0, 0));
    jScrollPane2.getViewport().add(txOt1, null);
    jScrollPane1.getViewport().add(txOt, null);
    jTP.add(jP7, "Mat Input");
    jP7.add(btCr1, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0
            ,GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(5, 20, 0, 20), -21, 0));
    jP7.add(jScrollPane2, new GridBagConstraints(0, 1, 1, 1, 1.0, 1.0
            ,GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(6, 10, 10, 10), 0, 0));
    jTP.add(jP6, "About");
    jP6.add(jScrollPane3, new GridBagConstraints(0, 1, 1, 1, 1.0, 1.0
            ,GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(5, 10, 5, 10), 0, 0));
    jScrollPane3.getViewport().add(jTextArea1, null);
    jP6.add(jLabel1, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0
            ,GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(10, 10, 0, 10), 0, 0));
    jP6.add(jLabel2, new GridBagConstraints(0, 2, 1, 1, 0.0, 0.0
            ,GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(0, 10, 5, 10), 0, 0));
    jTP.add(jP8, "Options");
    jP8.add(jLabel3, new GridBagConstraints(0, 8, 1, 1, 0.0, 0.0
            ,GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));
    jP8.add(jLabel4, new GridBagConstraints(0, 6, 1, 1, 0.0, 0.0
            ,GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));
    jP8.add(jLabel7, new GridBagConstraints(0, 4, 1, 1, 0.0, 0.0
            ,GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 130, 0));
    jP8.add(jLabel6, new GridBagConstraints(0, 5, 1, 1, 0.0, 0.0
            ,GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));
    jP8.add(jLabel8, new GridBagConstraints(0, 3, 1, 1, 0.0, 0.0
            ,GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));
    jP8.add(jDwN, new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0
            ,GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));
    jP8.add(txDz, new GridBagConstraints(0, 2, 1, 1, 0.0, 0.0
            ,GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));
    jP8.add(cbAr, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0
            ,GridBagConstraints.NORTH, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));
    jP8.add(cbTl, new GridBagConstraints(0, 10, 1, 1, 0.0, 0.0
            ,GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));
    jP8.add(jLabel5, new GridBagConstraints(0, 7, 1, 1, 0.0, 0.0
            ,GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));
    jP8.add(jButton1, new GridBagConstraints(0, 11, 1, 1, 0.0, 0.0
            ,GridBagConstraints.SOUTH, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 15, 0));
    jP8.add(jLabel9, new GridBagConstraints(0, 9, 1, 1, 0.0, 0.0
            ,GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));
    jP8.add(cbTx, new GridBagConstraints(0, 12, 1, 1, 0.0, 0.0
            ,GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));
    jP8.add(jLabel10, new GridBagConstraints(1, 0, 1, 1, 0.0, 0.0
            ,GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 17, 0));
    jP8.add(txP, new GridBagConstraints(1, 1, 1, 1, 0.0, 0.0
            ,GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));
    jP8.add(btSL, new GridBagConstraints(1, 2, 1, 1, 0.0, 0.0
            ,GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));
    jP8.add(btDk, new GridBagConstraints(1, 4, 1, 2, 0.0, 0.0
            ,GridBagConstraints.NORTH, GridBagConstraints.NONE, new Insets(2, 0, 0, 0), 0, 0));
    // txA and txB share grid cell (1,3); the WEST and EAST anchors plus side insets keep them
    // apart.
    jP8.add(txA, new GridBagConstraints(1, 3, 1, 1, 0.0, 0.0
            ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 15, 0, 0), 0, 0));
    jP8.add(txB, new GridBagConstraints(1, 3, 1, 1, 0.0, 0.0
            ,GridBagConstraints.EAST, GridBagConstraints.NONE, new Insets(0, 0, 0, 15), 0, 0));
    // The frame opens on the Cross Mat tab.
    jTP.setSelectedComponent(cP);
  }

  /**
   * Reads the sequence, or the Mat Input text when txF says "mi", and writes jZ's reduced matrix
   * into txOt. Smith Form takes priority and ignores Confine and Augment; otherwise Confine
   * chooses the b2zl overload that also takes the i, j bounds.
   */
  void btRd_a(){
    String mc = txF.getText();
    String mt = "";
    String ss = txI1.getText();
    boolean va = false;
    int md;
    // An empty modulus becomes 0. Any other non-numeric text makes parseInt throw before txOt is
    // changed.
    if(ss.equals("")){
     md=0;
    }else {
      md = Integer.parseInt(ss);
    }
     // va tells jZ that mc holds matrix text rather than a strand sequence.
     if(mc.equalsIgnoreCase("mi")){
      mc=txOt1.getText();
      va=true;
     }
    if(cbSm.isSelected()){
      mt = jZ.b3zl(mc,md,cbMap.isSelected(),va);
    }else{
     if(cbCf.isSelected()){
      int i = Integer.parseInt(txI.getText());
      int j = Integer.parseInt(txJ.getText());
      mt = jZ.b2zl(i,j,mc,md,cbAug.isSelected(),cbMap.isSelected(),va);
     }else{
      mt = jZ.b2zl(mc,md,cbAug.isSelected(),cbMap.isSelected(),va);
     }
    }
    txOt.setText(mt);
  }

  /**
   * Shows the unreduced crossing matrix from jZ.b1zl; unlike Reduce it uses no modulus, Smith or
   * Confine setting.
   */
  void btCr_a(){
    String mc = txF.getText();
    String mt = "";
    boolean va = false;
     if(mc.equalsIgnoreCase("mi")){
      mc=txOt1.getText();
      va=true;
     }
     mt=jZ.b1zl(mc,cbAug.isSelected(),cbMap.isSelected(),va);
    txOt.setText(mt);
  }

protected void processWindowEvent(WindowEvent e) {
super.processWindowEvent(e);
 // Ending the JVM here closes every window of the program at once.
 if (e.getID() == WindowEvent.WINDOW_CLOSING) {
    System.exit(0);
 }
}

  /**
   * Forwards the Clear button to the panel.
   */
  void btClr_actionPerformed(ActionEvent e) {
   QpC.ReSerect();
  }

  void btUnd_mouseClicked(MouseEvent e) {
    // Shift or Ctrl with the click calls UnClose; a plain click calls UnDoz.
    if ((e.isShiftDown() || e.isControlDown())){
     QpC.UnClose();
    }else{
     QpC.UnDoz();
    }
  }

  void btFin_mouseClicked(MouseEvent e) {
    // Shift or Ctrl with the click takes the random path through btSL_a; a plain click asks about
    // each crossing.
    if (e.isShiftDown() || e.isControlDown()){
     btSL_a();
    }else{
     btFin_a(false,0);
    }
  }

  /**
   * parseDouble throws on non-numeric txP before anything else happens. On success the Drawer tab
   * is shown so the over-marks can be seen as they are added.
   */
  void btSL_a(){
    double pp = Double.parseDouble(txP.getText());
    jTP.setSelectedComponent(jP5);
    btFin_a(true,pp);
  }

  /**
   * Finishes the drawing, finds every crossing between segments, asks (or, when zz is true, picks
   * at random with probability pp) which strand goes under at each one, draws the over-marks and
   * writes either my notation into txF or Dowker notation into txF1. While the drawing stays open
   * (FinClose needs three points on its last link) nothing is computed and txF1 keeps "Nothing".
   */
  void btFin_a(boolean zz,double pp) {
    QpC.FinClose();
    txF1.setText("Nothing");
    // Segment i runs from (pointX[i],pointY[i]) to (endX[i],endY[i]). groupStarts gives the first
    // segment of each link, with the entry after link groupIndex marking the end, and groupIndex
    // is the last link's index.
    int klt = QpC.pointCount;
    int[]    ax = QpC.pointX;
    int[]    ay = QpC.pointY;
    int[]   ax1 = QpC.endX;
    int[]   ay1 = QpC.endY;
    int[]    jl = QpC.groupStarts;
    int jp =QpC.groupIndex;
    // Nothing is computed unless there are at least two segments and the panel has left edit mode.
    if(klt>1 && !QpC.editMode){
      int ggg;
      int ggn;
      dz=Integer.parseInt(txDz.getText());
      if((dz<3)||(dz>18)){
        dz=11;
      }
      // Writing the value back shows the user the clamped size actually used, for example 11 when
      // 25 was typed.
      txDz.setText(String.valueOf(dz));
      int aa;
      int uu;
      int qq;
      int ff=0;
      int si;
      int kk2=0;  // number of crossings found

      // nn[s] counts the crossings found on segment s; it sizes the per-segment tables below.
      int [] nn  = new int [klt];

      int [][] ll = new int [2][3]; // coef of a line
      // These tables start with one slot, and index 0 is never used, so crossing k (counting from
      // 1) lives at index k in each table.
      int [] ccx = new int [1];
      int [] ccy = new int [1];
      int [][] cc = new int [1][2];
      int [][] ca = new int [1][2];
      int lk=0;   // link of the current segment

  // Every segment is tested against each later segment, including segments of later links, so
  // crossings between links are found as well as self-crossings.
  for(int ii1=0;ii1<(klt-1);ii1++){
      // The segment's line is aa*x + uu*y + qq = 0. The start point satisfies it: (y1-y0)*x0 +
      // (x0-x1)*y0 + x1*y0 - y1*x0 = 0.
      aa=(ay1[ii1]-ay[ii1]);    //form line
      uu=(ax[ii1]-ax1[ii1]);
      qq=(ax1[ii1]*ay[ii1]-ay1[ii1]*ax[ii1]);
      ll[0][0]=aa;
      ll[0][1]=uu;
      ll[0][2]=qq;
      // As ii1 reaches each group start, lk moves on, so from here jl[lk-1] is the first segment
      // of ii1's link and jl[lk] the first of the next.
      if(ii1==jl[lk]){
        lk++;
      }
// A neighbouring segment of the same link shares an endpoint, so the scan normally starts two
// ahead. When ii1 is the last segment of its link, ii1+1 belongs to the next link and is tested.
for(int ii2=ii1+(ii1==(jl[lk]-1)?1:2);ii2<=(klt-1);ii2++){
  // The first and last segments of a closed link meet at its starting point, so that pair is
  // skipped.
  if((ii1!=jl[lk-1])||(ii2!=(jl[lk]-1))){

    aa=(ay1[ii2]-ay[ii2]);    //form line
    uu=(ax[ii2]-ax1[ii2]);
    qq=(ax1[ii2]*ay[ii2]-ay1[ii2]*ax[ii2]);
    ll[1][0]=aa;
    ll[1][1]=uu;
    ll[1][2]=qq;
    // The formulas below read iii as an echelon form of the two line equations. Row 1 alone gives
    // y, and substituting y into row 0 gives x.
    long[][] iii = jZ.kallsl(1,1,ll);

  // A zero pivot means the lines are parallel or coincide, so no single crossing point exists and
  // the pair is skipped.
  if((iii[0][0]!=0)&&(iii[1][1]!=0)){
    // ff becomes the crossing's y, -iii[1][2]/iii[1][1] through jZ.rund, and ggg its x from the
    // back-substitution.
    ff=(int)jZ.rund(-iii[1][2],iii[1][1]);
    // Worked in long, since x times the lines' determinant outgrows int on a large panel.
    ggg=(int)jZ.rund(iii[0][1]*iii[1][2]-iii[0][2]*iii[1][1],iii[1][1]*iii[0][0]);
    // The point lies on both lines, so being inside both segments' x and y ranges (ends included)
    // means it lies on both segments.
    if ((ggg<= jZ.min(jZ.max(ax[ii1],ax1[ii1]),jZ.max(ax[ii2],ax1[ii2])))&&
        (ggg>= jZ.max(jZ.min(ax[ii1],ax1[ii1]),jZ.min(ax[ii2],ax1[ii2])))&&
        (ff<= jZ.min(jZ.max(ay[ii1],ay1[ii1]),jZ.max(ay[ii2],ay1[ii2])))&&
        (ff>= jZ.max(jZ.min(ay[ii1],ay1[ii1]),jZ.min(ay[ii2],ay1[ii2])))){
      // Raising kk2 by two for the grow calls and then lowering it by one gives a net step of one;
      // each table is grown with one more than the new count.
      kk2+=2;
      ccx = jZ.bars(ccx,kk2);
      ccy = jZ.bars(ccy,kk2);
      cc  = jZ.bars(cc ,kk2);
      ca  = jZ.bars(ca ,kk2);

      kk2-=1;
      ccx[kk2]=ggg;
      ccy[kk2]=ff;
      // Side 0 of a crossing is always the lower-numbered segment ii1 and side 1 the higher ii2;
      // the branches below depend on this.
      cc [kk2][0] = ii1;
      cc [kk2][1] = ii2;
      nn[ii1]++;
      nn[ii2]++;
      // Position of the crossing along each segment, scaled by 10000 so that crossings a pixel apart
      // on a long segment still sort in order, measured on whichever axis the segment spans more so
      // the divisor is the larger component; e.g. from x=10 to x=30 a crossing at x=20 gives
      // 10000*(20-10)/20 = 5000.
      ca[kk2][0] = (jZ.abs(ll[0][1])>jZ.abs(ll[0][0])?jZ.floor(10000*(ggg-ax[ii1]),-ll[0][1]):jZ.floor(10000*(ff-ay[ii1]),ll[0][0]));
      // Same position rule for the second segment, measured from its own start point.
      ca[kk2][1] = (jZ.abs(ll[1][1])>jZ.abs(ll[1][0])?jZ.floor(10000*(ggg-ax[ii2]),-ll[1][1]):jZ.floor(10000*(ff-ay[ii2]),ll[1][0]));

    }
  }
  }
}
}


     // For each segment with crossings, rows of {position along it, crossing number, side};
     // segments without crossings stay null.
     int [][][] out = new int[klt][][];
     for(int ii=0;ii<klt;ii++){
      if((nn[ii])>0){
       out[ii] = new int[nn[ii]][3];
      }
     }

   int [] nn1 = new int [klt];
   // Crossings are numbered from 1, matching the storage above. When the loop ends, nn1 equals nn.
   for(int ii=1;ii<=kk2;ii++){
    for(int jj=0;jj<2;jj++){
     si = cc[ii][jj];
     ff = nn1[si];
     out[si][ff][0]=ca[ii][jj];
     out[si][ff][1]=ii;
     out[si][ff][2]=jj;
     nn1[si] ++;
    }
   }

  // ee keeps one entry per crossing, filled by the branch chosen below.
  int[] ee = new int[kk2+1];
  // ina[l] is the first travel label of link l. Labels run from 1 to 2*kk2, two per crossing, and
  // ina[jp+1] marks the end.
  int [] ina = new int [jp+2];
  int inc=0;
  // er maps (crossing, side) to its travel label, and er1 maps a label back to (crossing, side).
  int [][] er  = new int [kk2+1][2];
  int [][] er1 = new int [2*kk2+1][2];

   // Labels are handed out link by link, segment by segment in drawing order, and within a segment
   // in the row order that comes back from kalsort.
   for(int ii=0;ii<=jp;ii++){

     ina[ii] = inc+1;

   for(int jj=jl[ii];jj<jl[ii+1];jj++){
    if(nn1[jj]>0){
     // Sorted on column 0, the scaled position, so the labels follow the direction of travel along
     // the segment.
     out[jj] = jZ.kalsort(0,out[jj]);
     int[][] hh = out[jj];
     for(int kk=0;kk<nn1[jj];kk++){
      inc++;
      er[hh[kk][1]][hh[kk][2]] = inc;
      er1[inc][0]=hh[kk][1];
      er1[inc][1]=hh[kk][2];
     }
    }
   }
   }
   ina[jp+1] = inc+1;

   // Index 0 means under and 1 means over. Closing the dialog returns JOptionPane.CLOSED_OPTION
   // (-1), which every res==1 test below treats as under.
   Object[] options = {"Yes Under","No Over"};
   int res;
    QpC.RemCros();
  // Stays as the output when no crossing was found, since it is replaced only when there is
  // something to write.
  String out1="Default User Err: ie unkont";
  // With Dowker notation off, the strand sequence is built here and written straight into txF.
  if(!jDwN.isSelected()){
      int cri = 0;
      // Unchecking Show Text also fires cbTx's listener, which updates the panel's text flag and
      // repaints.
      cbTx.setSelected(false);
    for(int ii=0;ii<2*kk2;ii++){
          si = er1[ii+1][0];
          ff = er1[ii+1][1];
          aa = cc[si][1-ff];
          uu = cc[si][ff];
          // aa<uu holds only at a crossing's side-1 label, because side 1 is the higher segment.
          // Each crossing is therefore asked about once, in the order its later segment is
          // reached.
          if(aa<uu){
           cri++;
           if(zz){
             // The random answer flips rnd1's result, so its 0/1 maps onto the dialog's 0 = under,
             // 1 = over.
             res = 1-jZ.rnd1(pp);
           }else{
            // Draws the two test strands on the panel so the user can see which crossing the
            // dialog refers to.
            QpC.ChckCros(ax[uu],ay[uu],ccx[si],ccy[si],ax[aa],ay[aa],ax1[aa],ay1[aa]);
            res = JOptionPane.showOptionDialog(btFin,
                "Does the cyan strand go under the purple strand?\n the default is under, responding with the same\n answer yields an unknotted separable projection",
              "Input crossing " + String.valueOf(cri) + " of " + String.valueOf(kk2),
              JOptionPane.DEFAULT_OPTION,JOptionPane.QUESTION_MESSAGE,
              null,options,options[0]);
           }
            // Here ff is always 1, so ee is -1 for "Yes Under" and +1 for "No Over". With the
            // (1-2*side)*ee test below, -1 puts side 1 under and +1 puts side 0 under.
            ee[si] =-1*(2*ff-1)*(res==1?-1:1);
            aa=(res==1?uu:aa);      //segment that gets the over line
            uu = jZ.max(jZ.abs(ax1[aa]-ax[aa]),jZ.abs(ay1[aa]-ay[aa]));  //largest component of its direction
            // Scales the over segment's direction so its larger component equals dz. For example
            // dx=40, dy=20, dz=11 gives ggg=11 and ggn=jZ.rund(220,40), from 5.5.
            ggg=jZ.rund(dz*(ax1[aa]-ax[aa]),uu);
            ggn=jZ.rund(dz*(ay1[aa]-ay[aa]),uu);
          // The mark is centred on the crossing and runs dz each way along the over segment.
          // jZ.revrt(jl,aa) is the link of segment aa, the same lookup used for link indexes in
          // the Dowker branch.
          QpC.InsCros(ccx[si]-ggg,ccy[si]-ggn,ccx[si]+ggg,ccy[si]+ggn,jZ.revrt(jl,aa),0);
        }
    }

     int crq1 = 0;
     int[] iwy = new int[jp+1];
     int[] iwy1 = new int[jp+2];
     int[] iwy2 = new int[2*kk2+1];
     // A label ends a strand when its side of the crossing passes under, by the sign of
     // (1-2*side)*ee.
     for(int ii=0;ii<=jp;ii++){ //count the strand ends of each link, where it passes under
      int cnt = 0;
      // iwy1[l] is the first strand number of link l, counting from 1; crq1 ends as the total
      // number of strands.
      iwy1[ii] = crq1+1;
      for(int l=ina[ii];l<ina[ii+1];l++){
       si = er1[l][0];
       if((1-2*er1[l][1])*ee[si]>=0){
        cnt++;
       }
      }
      iwy[ii] = cnt;
      // A link with no under-passes still takes one strand slot, otherwise its strands would get no
      // number at all.
      crq1 += cnt+(cnt==0?1:0);
     }
     iwy1[jp+1] = crq1+1;
     // wy[s-1] receives the over strand at the under-pass where strand s ends; wy1[s] is that
     // under-pass label.
     int[] wy  = new int [crq1];
     int[] wy1 = new int [crq1+1];
     // Under-pass labels are numbered in order; each over-pass records, for the under-pass label of
     // the other side (through er), the strand number currently running on this link.
     for(int ii=0;ii<=jp;ii++){ //number the strands and note which strand each under crossing hits
      // cnt picks the current strand of the link. Labels before the first under-pass and after the
      // last both use strand iwy1[ii]+0, because cnt wraps through jZ.mder, so that strand runs
      // across the link's starting point.
      int cnt = 0;
      for(int l=ina[ii];l<ina[ii+1];l++){ //move along strand
       si = er1[l][0];
       ff = er1[l][1];
       if((1-2*ff)*ee[si]>=0){
        // The current strand ends here by passing under. Its number is tied to this label before
        // cnt moves on to the next strand.
        wy1[iwy1[ii]+cnt] = l;
        cnt = jZ.mder(cnt+1,iwy[ii]);
       }else{
        // This side passes over, so the partner label on the other side, which is the under-pass,
        // records the over strand's number.
        iwy2[er[si][1-ff]] = iwy1[ii]+cnt;
       }
      }
     }
     for(int ii=0;ii<crq1;ii++){
      // Looks up, for each strand, the over strand stored at the label where it ends.
      wy[ii] = iwy2[wy1[ii+1]];
     }
     // A link with no under-passes is a single strand that passes over itself.
     for(int ii=0;ii<=jp;ii++){ //a link with no under crossing is a single strand
      if(iwy[ii]==0){
       wy[iwy1[ii]-1] = iwy1[ii];
      }
     }
     for(int ii=0;ii<=jp;ii++){ //mark the last strand of each link
      // iwy1[ii+1]-1 is the link's last strand number, and its slot in wy sits one lower because
      // wy counts from 0.
      int lst = iwy1[ii+1]-2;
      // Negating and subtracting one makes every marked value at most -2, since strand numbers
      // start at 1. A stored 3 becomes -4, and the output step turns -(-4)-1 back into 3.
      wy[lst] *= -1;
      wy[lst]--;
     }
     if(crq1>0){
      out1 = "";
      for(int ii=0;ii<crq1;ii++){
       int vv = wy[ii];
       // A marked value is printed with a semicolon, so links are separated by ";" and strands
       // within a link by ","; one link with values 4,5,1,2,3 gives "4,5,1,2,3;".
       if(vv<0){
        out1 += String.valueOf(-vv-1) + ";";
       }else{
        out1 += String.valueOf(vv) + ",";
       }
      }
     }
     txF.setText(out1);
     // Auto Reduce clears the modulus, shows the Cross Mat tab and reduces the new sequence at
     // once.
     if(cbAr.isSelected()){
      txI1.setText("");
      jTP.setSelectedComponent(cP);
      btRd_a();
     }
  }else{
     // Dowker branch: each link's labels are rotated by 0 or 1 so that every crossing pairs one
     // odd label with one even label.
     int[] iwy1 = new int[jp+1];  //start offset of the numbering on each link
     int[] iwy = new int[jp+1];   //0 unseen, 1 queued, 2 done
     int[] qw1 = new int[2*kk2+1];
     int[] qw2 = new int[2*kk2+1];
   for(int ii=0;ii<=jp;ii++){ //walk the linked components so odd labels pair with even ones
    if(iwy[ii]==0){
     // Breadth-first walk over the links: qq1 is the queue, nq its length, and kq the next link to
     // process.
     int nq = 1;
     int[] qq1 = new int[1];
     qq1[0]=ii;
     for(int kq=0;kq<nq;kq++){
      int is = qq1[kq];
      iwy[is] = 2;
     for(int l=ina[is];l<ina[is+1];l++){ //move along strand
      si = er1[l][0];
      ff = er1[l][1];
      // ks is the link holding the other side of this crossing.
      int ks = jZ.revrt(jl , cc[si][1-ff]);
      if(iwy[ks]==0){
       iwy[ks] = 1;
       nq++;
       qq1 = jZ.bars(qq1,nq);
       qq1[nq-1] = ks;
       // The new link's offset is the parity of both labels plus one plus the current link's
       // offset, chosen so that after both shifts the two labels of this crossing differ in
       // parity.
       iwy1[ks] = jZ.mder( er[si][ff]+er[si][1-ff]+1 + iwy1[is] ,2);
      }
     }
     }
    }
   }
     // Rotates the labels inside each link by its offset, wrapping within the link's range. qw1
     // maps an old label to its new label and qw2 maps back.
     for(int ii=0;ii<=jp;ii++){
      for(int l=ina[ii];l<ina[ii+1];l++){ //move along strand
        int ks = ina[ii]+jZ.mder(l+iwy1[ii]-ina[ii],ina[ii+1]-ina[ii]);
        qw1[l] = ks;
        qw2[ks] = l;
      }
     }
     // Walks the odd new labels 1, 3, 5 ... in order. Each one names a crossing, and ee[ii]
     // becomes the even label it is paired with.
     for(int ii=0;ii<kk2;ii++){
      int l=qw2[2*ii+1];
      si = er1[l][0];
      ff = er1[l][1];
      aa = cc[si][1-ff];
      uu = cc[si][ff];
      if(zz){
        res = 1-jZ.rnd1(pp);
      }else{
  // Draws the test strands before asking, as in the other branch.
  QpC.ChckCros(ax[uu],ay[uu],ccx[si],ccy[si],ax[aa],ay[aa],ax1[aa],ay1[aa]);
   res = JOptionPane.showOptionDialog(btFin,
        "Does the cyan strand go under the purple strand?\n the default is under, responding with the same\n answer yields an alternating projection",
                "Input crossing " + String.valueOf(ii+1) + " of " + String.valueOf(kk2) + " which is the " + String.valueOf(qw1[er[si][ff]])+ " - " + String.valueOf(qw1[er[si][1-ff]]),
        JOptionPane.DEFAULT_OPTION,JOptionPane.QUESTION_MESSAGE,
        null,options,options[0]);
      }
    // The paired even label is stored as negative when the answer is over or positive when it is
    // under, giving the signed Dowker entry for odd label 2*ii+1.
    ee[ii] = qw1[er[si][1-ff]]*(res==1?-1:1);

    aa=(res==1?uu:aa);      //segment that gets the over line
    uu = jZ.max(jZ.abs(ax1[aa]-ax[aa]),jZ.abs(ay1[aa]-ay[aa]));  //largest component of its direction
    ggg=jZ.rund(dz*(ax1[aa]-ax[aa]),uu);
    ggn=jZ.rund(dz*(ay1[aa]-ay[aa]),uu);
   // Unlike the other branch, the crossing's signed entry is passed to the panel with the mark.
   QpC.InsCros(ccx[si]-ggg,ccy[si]-ggn,ccx[si]+ggg,ccy[si]+ggn,jZ.revrt(jl,aa),ee[ii]);
     }

      if(kk2>0){
    out1 ="";
    for(int ii=0;ii<=jp;ii++){
    // ee[jj] belongs to odd label 2*jj+1, so link ii covers jj from ina[ii]/2 to ina[ii+1]/2 - 1.
    // For example labels 1..10 give jj 0..4, and the semicolon follows jj=4.
    for(int jj= (ina[ii])/2;jj< (ina[ii+1])/2;jj++){
     out1 += String.valueOf(ee[jj])+((jj==(ina[ii+1])/2 - 1)?";":",");
    }
    }
      }
  txF1.setText(out1);
  // Auto Reduce continues through btRdk_a, which converts the code and, with the same box checked,
  // reduces it.
  if(cbAr.isSelected()){
   btRdk_a();
  }
  }
// Repaint shows the closed drawing with its new over-marks.
QpC.renderShapeZ();
}
  }

  /**
   * jZ.bfzl turns the Dowker text into the strand sequence. The modulus is cleared so the new
   * matrix is reduced over the integers unless the user types one again.
   */
  void btRdk_a(){
    txF.setText(jZ.bfzl(txF1.getText()));
    txI1.setText("");
   if(cbAr.isSelected()){
    jTP.setSelectedComponent(cP);
    btRd_a();
   }
  }

  void btCr1_actionPerformed(ActionEvent e) {
   // "mi" is the sentinel that makes btRd_a and btCr_a read the matrix from the Mat Input text
   // area.
   txF.setText("mi");
   txI1.setText("");
  }

  void cbMap_actionPerformed(ActionEvent e) {
    // Maple output can be one long line, so wrapping is turned on only while Maple Text is
    // checked.
    txOt.setLineWrap(cbMap.isSelected());
  }

  void jLabel7_mousePressed(MouseEvent e) {
   // JColorChooser.showDialog returns null on cancel; the current colour is then kept and nothing
   // is repainted.
   Color tq = JColorChooser.showDialog(null,"Background Color",QpC.background);
   if(tq != null){
    QpC.background = tq;
    QpC.renderShapeZ();
   }
  }

  /**
   * Lets the user pick one link, numbered from 1 to the panel's colour count, and choose a new
   * colour for it.
   */
  void jLabel6_mousePressed(MouseEvent e) {
    int lmc = QpC.colorCount;
    Object[] options = new Object[lmc];
    for(int ii=0;ii<lmc;ii++){
     options[ii]=String.valueOf(ii+1);
    }
    Object selectedValue = JOptionPane.showInputDialog(txOt,"Which link number do you want to\n change the color of? Default=1", "Input Link",
          JOptionPane.QUESTION_MESSAGE, null, options,options[0]);
    int wws=-1;
     for(int ii=0;ii<lmc;ii++){
      // Identity comparison works because showInputDialog returns the chosen element of options
      // itself. A cancel returns null, which matches nothing and leaves wws at -1.
      if(selectedValue == options[ii]){
       wws= ii;
      }
     }
   if(wws!=-1){
     Color tq = QpC.linkColors[wws];
     Color tq1 = JColorChooser.showDialog(null,"Line Color of the " + String.valueOf(wws+1) + "th link",tq);
     if(tq1 != null){
      QpC.linkColors[wws] = tq1;
      QpC.renderShapeZ();
     }
   }
  }

  void jButton1_actionPerformed(ActionEvent e) {
   int lmc = QpC.colorCount;
    Object[] options = {"Increase","Decrease","Stay the Same"};
   int res = JOptionPane.showOptionDialog(btFin,
               "How do you want the number of link colors to change?",
               "colored links=" + String.valueOf(lmc),
               JOptionPane.DEFAULT_OPTION,JOptionPane.QUESTION_MESSAGE,
               null,options,options[0]);
   // Answer 0 adds one colour and answer 1 removes one, through lmc+(1-2*res). The count is kept
   // between 1 and 12, and "Stay the Same" or closing the dialog changes nothing.
   if((res==0 && lmc<12) || (res==1 && lmc>1)){
     QpC.LinkColors(lmc+(1-2*res));
   }
     // Repaints even when the count did not change.
     QpC.renderShapeZ();
  }

  void jLabel5_mousePressed(MouseEvent e) {
   Color tq = JColorChooser.showDialog(null,"Box and Current Line Color",QpC.handleColor);
   if(tq != null){
    QpC.handleColor = tq;
    QpC.renderShapeZ();
   }
  }

  void jLabel4_mousePressed(MouseEvent e) {
   Color tq = JColorChooser.showDialog(null,"Over Strand Color",QpC.overlayColor);
   if(tq != null){
    QpC.overlayColor = tq;
    QpC.renderShapeZ();
   }
  }

  void jLabel3_mousePressed(MouseEvent e) {
   Color tq = JColorChooser.showDialog(null,"Test Line Color",QpC.testColor);
   if(tq != null){
    QpC.testColor = tq;
    QpC.renderShapeZ();
   }
  }

  void jLabel9_mousePressed(MouseEvent e) {
   Color tq = JColorChooser.showDialog(null,"Text Color",QpC.textColor);
   if(tq != null){
    QpC.textColor = tq;
    QpC.renderShapeZ();
   }
  }

  void btNwLn_actionPerformed(ActionEvent e) {
    QpC.NewLink();
  }

  void jDwN_itemStateChanged(ItemEvent e) {
    // The Dowker box and Convert are enabled only while Dowker output is on, since the other
    // branch of btFin_a writes the strand sequence directly.
    txF1.setEnabled(jDwN.isSelected());
    btRdk.setEnabled(jDwN.isSelected());
  }

  void cbTl_itemStateChanged(ItemEvent e) {
   // Checked means one shared over-mark colour, so the panel's per-link flag is the inverse of the
   // box.
   QpC.colorCrossings = !cbTl.isSelected();
   QpC.renderShapeZ();
  }

  void cbTx_itemStateChanged(ItemEvent e) {
    QpC.drawText = cbTx.isSelected();
    QpC.renderShapeZ();
  }

  /**
   * Clears the drawing and clicks A random points into the panel for each of B links, with New
   * Link between them; the last link stays open for Finish or Select Cross.
   */
  void btDk_actionPerformed(ActionEvent e) {
    // parseInt throws on non-numeric A or B before the drawing is cleared.
    int na = Integer.parseInt(txA.getText());
    int nb = Integer.parseInt(txB.getText());
    QpC.ReSerect();
    jTP.setSelectedComponent(jP5);
    for(int ii=0;ii<nb;ii++){
      if(ii>0){
        QpC.NewLink();
      }
      for(int jj=0;jj<na;jj++){
        // Feeds the panel synthetic release events at random positions inside its current width
        // and height, the same path a real click takes.
        QpC.mouseReleased(new MouseEvent(QpC,MouseEvent.MOUSE_RELEASED,0,0,
            (int)(Math.random()*QpC.getWidth()),(int)(Math.random()*QpC.getHeight()),1,false));
      }
    }
  }


}
