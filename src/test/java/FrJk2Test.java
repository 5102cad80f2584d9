/*
 * Tests that build a fresh FrJk2 window before each test and dispose of it after, then drive its
 * handlers directly and feed synthetic mouse releases to its drawing panel QpC. Assertions read
 * the window's text fields and the panel's public state. Some tests compare against the output
 * box's text at opening, so they rely on the window filling it when it starts. The helper clk
 * turns coordinate pairs into clicks, and dg reads a matrix's diagonal from the output box.
 */
import static org.junit.Assert.*;

import java.awt.event.MouseEvent;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/**
 * What the window does, driven through FrJk2's handlers and clicks on its drawing panel.
 */
public class FrJk2Test {
  FrJk2 f;
  // a pentagram clicked in star order: the 5_1 knot
  static final int[] STAR = {259,19, 335,254, 136,109, 382,109, 183,254};

  @Before
  public void setUp() {
    f = new FrJk2();
    f.setVisible(true);
  }

  @After
  public void tearDown() {
    f.dispose();
  }

  /**
   * p holds x,y pairs, so an odd length throws on p[ii+1]; clk(10,10, 100,10) sends two releases,
   * each with click count 1 and no modifiers.
   */
  void clk(int... p){
    for(int ii=0;ii<p.length;ii+=2){
      f.QpC.mouseReleased(new MouseEvent(f.QpC,MouseEvent.MOUSE_RELEASED,0,0,p[ii],p[ii+1],1,false));
    }
  }

  // the diagonal of the output box
  String dg(){
    // Row ii is trimmed, split on runs of spaces, and its ii-th entry is taken, so " 2  4\n 0
    // 12\n" gives "2 12 " with a trailing space; a row shorter than its index throws.
    String[] rw = f.txOt.getText().split("\n");
    String d = "";
    for(int ii=0;ii<rw.length;ii++){
      d += rw[ii].trim().split(" +")[ii] + " ";
    }
    return d;
  }

  @Test
  public void opensWithItsTabs() {
    String t = "";
    for(int ii=0;ii<f.jTP.getTabCount();ii++){
      t += f.jTP.getTitleAt(ii) + ",";
    }
    assertEquals("Cross Mat,Drawer,Mat Input,About,Options,",t);
    assertTrue(f.jTextArea1.getText().startsWith("Basic instructions"));
  }

  @Test
  public void crosMatShowsTheCrossingMatrix() {
    f.cbMap.setSelected(true);
    f.btCr_a();
    assertEquals(f.txOt1.getText(),f.txOt.getText());
    f.cbMap.setSelected(false);
    f.cbAug.setSelected(true);
    f.btCr_a();
    // The augmented rows are C then the identity; row 2 has +1 at strands 2 and 1 and -2 at strand
    // 4, as crsm gives for "4,5,1,2,3;".
    assertTrue(f.txOt.getText().startsWith("  1  0 -2  0  1  1  0  0  0  0\n  1  1  0 -2  0  0  1  0  0  0\n"));
  }

  @Test
  public void reduceGivesTheOpeningHermiteForm() {
    String op = f.txOt.getText();
    f.txOt.setText("");
    // With nothing changed, Reduce reproduces the opening text, so the window opens showing the
    // reduced matrix.
    f.btRd_a();
    assertEquals(op,f.txOt.getText());
  }

  @Test
  public void reduceModConfineAugment() {
    // The Smith diagonal of this C is 1 1 1 5 0, so its rank is 3 mod 5 and 4 mod 3: two zero
    // rows, then one.
    f.txI1.setText("5");
    f.btRd_a();
    assertTrue(f.txOt.getText().endsWith(" 0 0 0 0 0\n 0 0 0 0 0\n"));
    f.txI1.setText("3");
    f.btRd_a();
    assertTrue(f.txOt.getText().endsWith(" 0 0 0 1 2\n 0 0 0 0 0\n"));
    f.txI1.setText("");
    // Confined to 2 rows and 2 columns, only the first two columns are cleared below their pivots;
    // the rest stays unreduced.
    f.cbCf.setSelected(true);
    f.txI.setText("2");
    f.txJ.setText("2");
    f.btRd_a();
    assertEquals("  1  0 -2  0  1\n  0  1  2 -2 -1\n  0  0 -1  2 -1\n  0  0 -3  1  2\n  0  0  4 -3 -1\n",f.txOt.getText());
    f.cbCf.setSelected(false);
    f.cbAug.setSelected(true);
    f.btRd_a();
    // R beside A: row 1 of A is -C2 + C3 - C4, which is R's row 1
    assertTrue(f.txOt.getText().startsWith("  1  0  0  1 -2  0 -1  1 -1  0\n"));
    // The five rows of C sum to zero, so A's last row is all ones and R's last row vanishes.
    assertTrue(f.txOt.getText().endsWith("  0  0  0  0  0  1  1  1  1  1\n"));
  }

  @Test
  public void smithForm() {
    f.cbSm.setSelected(true);
    f.cbAug.setSelected(true);
    f.btRd_a();
    assertEquals("1 1 1 5 0 ",dg());
    // The Hopf link "2;1;" gives C = [[2,-2],[-2,2]], whose Smith form is diag(2,0).
    f.txF.setText("2;1;");
    f.btRd_a();
    assertEquals("2 0 ",dg());
  }

  @Test
  public void matInputIsUsedForC() {
    f.btCr1_actionPerformed(null);
    assertEquals("mi",f.txF.getText());
    f.txOt1.setText("[[2, 4],[6]]");
    f.btCr_a();
    // The ragged input is padded with a zero to 2x2.
    assertEquals(" 2 4\n 6 0\n",f.txOt.getText());
    f.btRd_a();
    // Row 2 minus 3 times row 1 gives 0 -12; the negative pivot is negated to 12, and rund(4,12) =
    // 0 leaves the 4 above it.
    assertEquals("  2  4\n  0 12\n",f.txOt.getText());
    f.txOt1.setText("[[2,4,1],[6,3,3]]");
    f.cbSm.setSelected(true);
    f.btRd_a();
    // The 1x1 minors have gcd 1 and the 2x2 minors are -18, 0 and 9, so the diagonal is 1 then 9.
    assertEquals(" 1 0 0\n 0 9 0\n",f.txOt.getText());
  }

  @Test
  public void drawNewLinkUndoClear() {
    CubicPanelLink q = f.QpC;
    clk(10,10, 100,10, 100,100);
    // The third segment's end follows the pointer.
    q.mouseMoved(new MouseEvent(q,MouseEvent.MOUSE_MOVED,0,0,50,60,0,false));
    assertEquals(50,(int)q.segments[2].x2);
    f.btNwLn_actionPerformed(null);
    clk(200,10, 300,10, 300,100);
    // New Link starts a second group at point 3, and the first link's third segment now ends at x
    // = 10, the first click's x.
    assertEquals(6,q.pointCount);
    assertArrayEquals(new int[]{0,3},q.groupStarts);
    assertEquals(10,q.endX[2]);
    // Three undos remove the second link's three points and return to group 0.
    q.UnDoz();
    q.UnDoz();
    q.UnDoz();
    assertEquals(3,q.pointCount);
    assertEquals(0,q.groupIndex);
    f.btClr_actionPerformed(null);
    assertEquals(0,q.pointCount);
  }

  @Test
  public void finishWritesDowkerAndMyNotation() {
    String op = f.txOt.getText();
    clk(STAR);
    f.txDz.setText("40");
    f.txOt.setText("");
    f.btFin_a(true,1);
    assertEquals("6,8,10,2,4;",f.txF1.getText());
    assertEquals("4,5,1,2,3;",f.txF.getText());
    assertEquals(op,f.txOt.getText());
    assertEquals("11",f.txDz.getText());
    assertEquals(5,f.QpC.crossCount);
    f.jDwN.setSelected(false);
    f.btFin_a(true,1);
    assertEquals("1,1,1,1,1;",f.txF.getText());
    // Shift-Undo reopens the finished drawing
    f.btUnd_mouseClicked(new MouseEvent(f.btUnd,MouseEvent.MOUSE_CLICKED,0,MouseEvent.SHIFT_DOWN_MASK,1,1,1,false));
    assertTrue(f.QpC.editMode);
    assertEquals(1,f.QpC.groupStarts.length);
    assertEquals(0,f.QpC.crossCount);
  }

  @Test
  public void finishOnAHopfLinkLongLinesAndNoCrossings() {
    // Two overlapping squares cross twice, one crossing per link.
    clk(100,100, 250,100, 250,250, 100,250);
    f.btNwLn_actionPerformed(null);
    clk(180,180, 330,180, 330,320, 180,320);
    f.btFin_a(true,1);
    assertEquals("4;2;",f.txF1.getText());
    assertEquals("2;1;",f.txF.getText());
    f.btClr_actionPerformed(null);
    clk(10,10, 100,10, 100,100, 10,100);
    f.btFin_a(true,1);
    assertEquals("Default User Err: ie unkont",f.txF1.getText());
    assertEquals("0;",f.txF.getText());
    // a bowtie as wide as a full-screen panel keeps its one crossing
    f.btClr_actionPerformed(null);
    clk(20,1000, 1900,20, 1900,1000, 20,20);
    f.btFin_a(true,1);
    assertEquals("2;",f.txF1.getText());
    // two strands 10 apart cross a long line in the order it meets them
    f.btClr_actionPerformed(null);
    // The verticals at x = 1010 and x = 1000 cross the horizontal at y = 500.
    clk(20,500, 1900,500, 1010,100, 1010,900, 1000,900, 1000,100);
    f.btFin_a(true,1);
    assertEquals("4,2;",f.txF1.getText());
    // right after New Link the drawing cannot close, so nothing is computed
    f.btClr_actionPerformed(null);
    clk(10,10, 100,10, 100,100);
    f.btNwLn_actionPerformed(null);
    f.btFin_a(true,1);
    assertEquals("Nothing",f.txF1.getText());
  }

  @Test
  public void convertDowker() {
    // Odd labels 1,3,5,7,9 pair with 6,8,10,2,4 and all pass under; the strands through 6,8,10,2,4
    // are 4,5,1,2,3.
    f.txF1.setText("6,8,10,2,4");
    f.btRdk_a();
    assertEquals("4,5,1,2,3;",f.txF.getText());
    assertEquals("  1  0  0  1 -2\n",f.txOt.getText().substring(0,16));
    f.txF1.setText("12,18,26,24,28,14,2,10,20,4,16,8,6,22");
    f.btRdk_a();
    f.cbSm.setSelected(true);
    f.btRd_a();
    assertEquals("1 1 1 1 1 1 1 1 1 1 1 5 65 0 ",dg());
    // Odd entries pair no even label, so each under-pass gets 0.
    f.txF1.setText("3,5,7");
    f.btRdk_a();
    assertEquals("0,0,0;",f.txF.getText());
  }

  @Test
  public void selectCrossAnswersAtRandom() {
    clk(STAR);
    // The test expects every crossing to be negative at 0 and positive at 1.
    f.txP.setText("0");
    f.btSL_a();
    assertEquals("-6,-8,-10,-2,-4;",f.txF1.getText());
    f.txP.setText("1");
    f.btFin_mouseClicked(new MouseEvent(f.btFin,MouseEvent.MOUSE_CLICKED,0,MouseEvent.CTRL_DOWN_MASK,1,1,1,false));
    assertEquals("6,8,10,2,4;",f.txF1.getText());
  }

  @Test
  public void drawKnotDrawsBLinksOfAPoints() {
    f.txA.setText("4");
    f.txB.setText("2");
    f.btDk_actionPerformed(null);
    assertEquals(8,f.QpC.pointCount);
    assertEquals(1,f.QpC.groupIndex);
    assertSame(f.jP5,f.jTP.getSelectedComponent());
    f.btFin_a(true,1);
    assertArrayEquals(new int[]{0,4,8},f.QpC.groupStarts);
  }

  @Test
  public void optionsReachThePanel() {
    assertTrue(f.QpC.drawText);
    f.cbTx.setSelected(false);
    f.cbTl.setSelected(false);
    assertFalse(f.QpC.drawText);
    assertTrue(f.QpC.colorCrossings);
    f.jDwN.setSelected(false);
    assertFalse(f.btRdk.isEnabled());
    f.QpC.LinkColors(5);
    assertEquals(5,f.QpC.linkColors.length);
  }
}
