import static org.junit.Assert.*;

import org.junit.Test;

/**
 * The rules of jknot3 that Finish and Convert rest on.
 */
public class jknot3Test {
  jknot3 k = new jknot3();

  @Test
  public void kallslMeetsCrossingLinesAndNotParallelOnes() {
    // x - y = 0 and x + y - 4 = 0 meet at (2,2)
    int[][] ll = {{1,-1,0},{1,1,-4}};
    long[][] r = k.kallsl(1,1,ll);
    assertEquals(0,r[1][0]);
    // Row 2 becomes 0 2 -4, that is y = 2.
    assertEquals(2,-r[1][2]/r[1][1]);
    assertEquals(2,(r[0][1]*r[1][2]-r[0][2]*r[1][1])/(r[1][1]*r[0][0]));
    // The int input is left unchanged.
    assertArrayEquals(new int[]{1,-1,0},ll[0]);
    r = k.kallsl(1,1,new int[][]{{2,4,7},{3,6,-9}});
    assertEquals(0,r[1][0]);
    // The lines are parallel, so row 2 keeps no y term.
    assertEquals(0,r[1][1]);
  }

  @Test
  public void roundingAndRemainders() {
    assertEquals(3,k.rund(24,8));
    assertEquals(-3,k.rund(24,-8));
    // 1.5 rounds up to 2.
    assertEquals(2,k.rund(3,2));
    // -1.5 rounds down to -2.
    assertEquals(-2,k.floor(3,-2));
    assertEquals(50,k.floor(100*(20-10),20));
    assertEquals(2,k.mder(-1,3));
    // 7 lies in [4,8), link 1.
    assertEquals(1,k.revrt(new int[]{0,4,8,12},7));
  }

  @Test
  public void barsAndKalsort() {
    int[][] m = k.bars(new int[][]{{1,2}},3);
    assertArrayEquals(new int[]{0,0},m[2]);
    assertArrayEquals(new int[]{5},k.bars(new int[]{5,6},1));
    m = k.kalsort(0,new int[][]{{30,1},{10,2},{20,3}});
    assertEquals(2,m[0][1]);
    assertEquals(1,m[2][1]);
  }

  @Test
  public void bfzlSignsAndNonsense() {
    // The -8 makes the even label the under-pass at that crossing.
    assertEquals("3,1,2,2,2;",k.bfzl("6,-8,10,2,4"));
    // Text with no number parses as one entry 0, which pairs nothing.
    assertEquals("0;",k.bfzl("no numbers"));
    // 4 is taken by label 1, so label 3 is an under-pass with 0 over it
    assertEquals("1,0;3;",k.bfzl("4,4;6"));
  }
}
