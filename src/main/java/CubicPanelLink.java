/*
 * Turns mouse clicks into closed polygonal link components and paints them, with crossing
 * overlays, onto an offscreen image. Each release adds a point and a short stub segment that then
 * follows the mouse. NewLink closes the current component back to its first point and starts
 * another; FinClose closes the last one and leaves edit mode; UnClose reopens it; UnDoz removes
 * the newest point. Points, segment ends and segments live in parallel arrays indexed by point,
 * and groupStarts marks where each component begins. Crossings arrive through ChckCros, InsCros
 * and RemCros, and every change sets changed so update redraws the image before copying it to the
 * screen.
 */
import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;
import java.awt.geom.Line2D;
import java.awt.image.BufferedImage;

import javax.swing.JPanel;

public class CubicPanelLink extends JPanel implements MouseListener, MouseMotionListener
{
// ===== VARIABLES =====
  BufferedImage image;
  Graphics2D imageGraphics;
  /**
   * An 8 by 8 square; it is always placed at a point minus 4 so it sits centered on that point.
   */
  Rectangle handle;
  jknot3 knots = new jknot3();

  int pointCount;  // number of link points
  int crossCount;  // number of crossings

  int groupIndex;  // index of the current link component
   // first point index of each component
  int[] groupStarts;
   // link points
  int[] pointX;
  /**
   * These arrays and segments hold pointCount or pointCount + 1 entries; segment k runs from point
   * k toward the next point, or back to its component's first point once closed.
   */
  int[] pointY;
   // link vector ends as well
  int[] endX;
  int[] endY;

   // knot rendering stuff
  int[][] crossings;
  Line2D.Double[] segments;
  /**
   * Row j of crossings holds the two indices given to InsCros and the label position for
   * crossSegments[j].
   */
  Line2D.Double[] crossSegments;
  /**
   * The candidate pair shown by ChckCros while crossDetected is set.
   */
  Line2D.Double crossA;
  Line2D.Double crossB;
// ===== BINDINGS =====
   int mouseX;
   int mouseY;
  int colorCount = 3;

  /**
   * Makes update build a new offscreen image; update also sets it when the panel size no longer
   * matches the image.
   */
  boolean firstTime = true;
  boolean editMode  = true;  // mouse input link click-tracking mode toggle
  /**
   * update clears and redraws the image only while this is set, otherwise it copies the previous
   * image unchanged.
   */
  boolean changed   = true;  // image update toggle
  boolean started   = false; // live link looped to or launched from mouse pointer toggle
  boolean crossDetected = false;
  boolean drawText   = false;
  boolean colorCrossings = false;

  Color background   = Color.lightGray;
  Color handleColor  = Color.cyan;
  Color testColor    = Color.magenta;
  Color overlayColor = Color.blue;
   Color textColor   = Color.blue;
  Color [] linkColors = new Color [colorCount];

// ===== CONSTRUCTOR METHOD =====
   public CubicPanelLink ()
   {
      this.addMouseMotionListener (this);
      this.addMouseListener (this);
      linkColors [0] = Color.black;
      linkColors [1] = Color.red;
      linkColors [2] = Color.orange;

      ReSerect ();
   }
// ===== UTILITY METHODS =====
   public void ReSerect ()
   {
      // Starts an empty drawing with single-slot arrays, so the first release can write index 0
      // without growing them; RemCros clears crossings and sets changed.
      firstTime = true;
      editMode  = true;
      started = false;
      segments = new Line2D.Double [1];
      RemCros ();
      crossA = new Line2D.Double ();
      crossB = new Line2D.Double ();
      pointCount = 0;
      groupIndex = 0;

      groupStarts = new int [1];
       groupStarts [0] = 0;

      pointX = new int [1];
      pointY = new int [1];
      endX = new int [1];
      endY = new int [1];

      handle = new Rectangle (50, 50, 8, 8);
      
      repaint ();
   }
   public void UnDoz ()
   {
      // Requires started so that a component left by NewLink with no points yet cannot be undone
      // across the boundary. pointCount > 1 keeps at least one point.
      if (editMode && pointCount > 1 && started)
      {
         pointCount--;
         // If the removed point was the only one of a later component, that component goes too.
         // Example: groupStarts [0, 4] and pointCount 5 leaves pointCount 4, equal to
         // groupStarts[1], so groupStarts keeps one entry and segment 3, which had closed
         // component 0, becomes a live stub again below.
         if (groupIndex > 0 && groupStarts [groupIndex] == pointCount)
         {
            groupStarts = knots.bars (groupStarts, groupIndex);
            groupIndex --;
         }

         pointX = knots.bars (pointX, pointCount);
         pointY = knots.bars (pointY, pointCount);
         endX = knots.bars (endX, pointCount);
         endY = knots.bars (endY, pointCount);

         // Shrinks to pointCount entries, then the new last segment is reset to a short stub from
         // the last point, ready to follow the mouse again.
         segments = bars (segments, pointCount);

         mouseX = pointX [pointCount - 1];
         mouseY = pointY [pointCount - 1];
         segments [pointCount -1] = new Line2D.Double (mouseX, mouseY, mouseX + 18, mouseY + 8);
         handle.setLocation (mouseX - 4, mouseY - 4);

         changed = true;
         repaint ();
      }
   }
   public void UnClose ()
   {
      if (!editMode)
      {
         // Reopens after FinClose: the closing segment goes back to a stub off the last point,
         // groupStarts is cut to groupIndex + 1 entries to drop FinClose's terminating start, and
         // crossings are cleared.
         mouseX = pointX [pointCount - 1];
         mouseY = pointY [pointCount - 1];
         segments [pointCount -1].x2 = mouseX + 18;
         segments [pointCount -1].y2 = mouseY + 8;

         groupStarts = knots.bars (groupStarts, groupIndex + 1);

         started = true;
         editMode  = true;
         RemCros ();
         repaint ();
      }
   }
   public void NewLink ()
   {
      // Needs at least three points in the current component; with start 4, pointCount must be 7
      // or more.
      if (editMode &&  pointCount > 2 + groupStarts [groupIndex])
      {
         segments = bars (segments, pointCount + 1);
         pointX = knots.bars (pointX, pointCount + 1);
         pointY = knots.bars (pointY, pointCount + 1);
         endX = knots.bars (endX, pointCount + 1);
         endY = knots.bars (endY, pointCount + 1);

         // Points the last segment back to the component's first point; slot pointCount of the
         // grown arrays is a placeholder at 50,50 that the next click overwrites.
         mouseX = pointX [groupStarts [groupIndex]];
         mouseY = pointY [groupStarts [groupIndex]];
         endX [pointCount - 1] = mouseX;
         endY [pointCount - 1] = mouseY;
         segments [pointCount - 1].x2 = mouseX;
         segments [pointCount - 1].y2 = mouseY;
         pointX [pointCount] = 50;
         pointY [pointCount] = 50;

         groupIndex++;
         groupStarts = knots.bars (groupStarts, groupIndex + 1);
         groupStarts [groupIndex] = pointCount;
         // With started false the next release fills slot pointCount without growing the arrays,
         // mouseMoved leaves the closing segment alone and UnDoz is blocked.
         started = false;
         handle.setLocation (50, 50);
         changed = true;
         repaint ();
      }
   }
   public void FinClose ()
   {
      if (editMode &&  pointCount > 2 + groupStarts [groupIndex] )
      {
         // Same closing step as NewLink, but no component starts and edit-mode input stops until
         // UnClose.
         mouseX = pointX [groupStarts [groupIndex]];
         mouseY = pointY [groupStarts [groupIndex]];
         endX [pointCount - 1] = mouseX;
         endY [pointCount - 1] = mouseY;
         segments [pointCount - 1].x2 = mouseX;
         segments [pointCount - 1].y2 = mouseY;

         // Appends pointCount as a terminating start so the drawing loop can treat the last
         // component like the others.
         groupStarts = knots.bars (groupStarts, groupIndex + 2);
         // Example: groupStarts [0, 4] with pointCount 7 becomes [0, 4, 7].
         groupStarts [groupIndex + 1] = pointCount;

         started = true;
         editMode  = false;
         changed = true;
         repaint ();
      }
   }
   /**
    * Shows a candidate without recording it: first line cyan with the handle at its first
    * endpoint, second line magenta, until InsCros or RemCros clears crossDetected.
    */
   public void ChckCros (int x1, int y1, int x2, int y2, int x3, int y3, int x4, int y4)
   {
      crossDetected = true;
      changed = true;

      crossA = new Line2D.Double (x1, y1, x2, y2);
      crossB = new Line2D.Double (x3, y3, x4, y4);
      handle.setLocation (x1 - 4, y1 - 4);
      repaint ();
   }
   public void InsCros (int x1, int y1, int x2, int y2, int idxA, int idxB)
   {
      crossDetected = false;
      changed = true;

      crossCount ++;

      crossSegments = bars (crossSegments, crossCount);
      crossings = knots.bars (crossings, crossCount);

      crossSegments [crossCount - 1] = new Line2D.Double (x1, y1, x2, y2);

      crossings [crossCount - 1 ][0] = idxA;
      crossings [crossCount - 1][1] = idxB;

      // The label sits beside the end with the smaller x, offset along the stroke direction turned
      // a quarter turn, scaled by dist and passed with 8 to knots.rund; dist is 5 rather than 3
      // when the stroke runs downward on screen from that end. Example: 0,0 to 16,0 gives dist 3
      // and raw offsets 0 and 48.
      if (x2 >= x1)
      {
      	int dist = 3;
      	if (y2 > y1)
      	   dist += 2;

      	crossings [crossCount - 1][2] = x1 + knots.rund (dist * (y1 - y2), 8);
      	crossings [crossCount - 1][3] = y1 + knots.rund (dist * (x2 - x1), 8);
      }
      else
      {
      	int dist = 3;
      	if (y2 < y1)
      	   dist += 2;
      	  
      	crossings [crossCount - 1][2] = x2 + knots.rund (dist * (y2 - y1), 8);
      	crossings [crossCount - 1][3] = y2 + knots.rund (dist * (x1 - x2), 8);
      }

   }

   public void RemCros ()
   {
      crossDetected = false;
      crossCount = 0;
      // Keeps one zero-length placeholder so the array is never empty; crossCount 0 means update
      // draws none of it.
      crossSegments = new Line2D.Double [1];
      crossings = new int [1][4];
      crossSegments [0] = new Line2D.Double (0, 0, 0, 0);
      changed = true;
   }
   public void renderShapeZ ()
   {
      // Needed after changing fields such as drawText, colorCrossings or the palette, which update
      // reads only while changed is set.
      changed = true;
      repaint ();
   }
// ===== MOUSELISTENER EVENT METHODS =====
   public void mousePressed(MouseEvent me)
   {
      
   }
   public void mouseDragged(MouseEvent me)
   {
      
   }
   public void mouseReleased(MouseEvent me)
   {
      // called when the mouse button is released.
      if (editMode)
      {
         mouseX = me.getX ();
         mouseY = me.getY ();

         if (started)
         {
            // After the first point, the arrays grow by one and the live segment's end is fixed at
            // the click, joining the previous point to the new one.
            segments = bars (segments, pointCount + 1);
            pointX = knots.bars (pointX, pointCount + 1);
            pointY = knots.bars (pointY, pointCount + 1);
            endX = knots.bars (endX, pointCount + 1);
            endY = knots.bars (endY, pointCount + 1);

            endX [pointCount - 1] = mouseX;
            endY [pointCount - 1] = mouseY;
            segments [pointCount -1].x2 = mouseX;
            segments [pointCount -1].y2 = mouseY;

         }
         // For a component's first point no growth is needed, since ReSerect or NewLink left slot
         // pointCount free; the 18 by 8 stub keeps the new segment visible before the mouse moves.
         pointX [pointCount] = mouseX;
         pointY [pointCount] = mouseY;
         segments [pointCount] = new Line2D.Double (mouseX, mouseY, mouseX + 18, mouseY + 8);

         pointCount++;

         started = true;
         handle.setLocation (mouseX - 4, mouseY - 4);

         changed = true;
         repaint ();

      }
      
   }
   public void mouseMoved(MouseEvent me)
   {
      if (editMode)
      {
         mouseX = me.getX ();
         mouseY = me.getY ();

         // Only the live segment's end, index pointCount - 1, follows the mouse, and only after a
         // component's first click.
         if (started)
         {
            segments [pointCount -1].x2 = mouseX;
            segments [pointCount -1].y2 = mouseY;

            changed = true;
            repaint ();
         }
      }
      
   }
   public void mouseClicked(MouseEvent me)
   {
      
   }
   public void mouseExited(MouseEvent me)
   {
      
   }
   public void mouseEntered(MouseEvent me)
   {
      
   }
   public void updateLocation(MouseEvent me)
   {
      
   }
// ===== GRAPHICS METHODS =====
   public void paintComponent(Graphics g)
   {
      // lacking separate implementation, this forwards to update
      super.paintComponent(g);

      update (g);
   }
   public void update(Graphics screen)
   {
      // redraws the offscreen image when needed, then draws it to the screen once.
      Graphics2D graphics;

      Dimension dim = getSize ();
      int width = dim.width;
      int height = dim.height;

      graphics = (Graphics2D)screen;
      // A resized panel makes the current image the wrong size, so it is rebuilt.
      if (!firstTime && (width != image.getWidth () || height != image.getHeight ()))
         firstTime = true;

      if (firstTime)
      {
         image = (BufferedImage) createImage (width, height);
         imageGraphics = image.createGraphics ();
         firstTime = false;
         changed = true;
      }
      
      imageGraphics.setBackground (background);
      if (changed)
      {
         imageGraphics.clearRect (0, 0, width, height);
         imageGraphics.setStroke (new BasicStroke (3));

         // Components before groupIndex run from groupStarts[j] to the next start, closing segment
         // included; the color index comes from knots.mder with the component index and
         // colorCount.
         for (int j = 0; j < groupIndex; j++)
         {
            imageGraphics.setPaint (linkColors [knots.mder(j, colorCount)]);

            for (int k = groupStarts[j]; k < groupStarts [j+1]; k++)
               imageGraphics.draw (segments [k]);
         }

         // The current component stops one short; its last segment is drawn below only when
         // started, in handleColor during edit mode and in the component color after FinClose.
         int last = groupIndex;
         imageGraphics.setPaint (linkColors [knots.mder(last, colorCount)]);
         for (int k = groupStarts[last]; k < pointCount - 1; k++)
            imageGraphics.draw (segments [k]);

         if (editMode)
         {
            imageGraphics.setPaint(handleColor);
            imageGraphics.fill(handle);
         }

         if (started)
         {
            imageGraphics.draw (segments [pointCount -1]);
         }
         // draw crossovers by erasing underlay with heavy opaque background stroke
         imageGraphics.setStroke (new BasicStroke (10));
         imageGraphics.setPaint (imageGraphics.getBackground ());
         for (int j = 0; j < crossCount; j++)
            imageGraphics.draw (crossSegments [j]);

          // and then stroke crossovers with a regular thin width line
         imageGraphics.setStroke (new BasicStroke (3));
         imageGraphics.setPaint (overlayColor);

         for (int j = 0; j < crossCount; j++)
         {
            // With colorCrossings each overlay takes the color chosen from idxA as components are
            // colored; otherwise all use overlayColor.
            if (colorCrossings)
               imageGraphics.setPaint (linkColors [knots.mder(crossings [j][0], colorCount)]);

            imageGraphics.draw (crossSegments [j]);
         }
         if (drawText)
         {
            imageGraphics.setPaint (textColor);
            for (int j = 0; j < crossCount; j++)
            {
               // Shows the second index given to InsCros at the position computed there.
               imageGraphics.drawString (String.valueOf (crossings[j][1]), crossings [j][2], crossings[j][3]);
            }
         }


         if (crossDetected)
         {
            imageGraphics.setPaint (handleColor);
            imageGraphics.draw (crossA);
            imageGraphics.fill (handle);
            imageGraphics.setPaint (testColor);
            imageGraphics.draw (crossB);
         }

    
      }         

      // Cleared even when nothing was redrawn, so the stored image is reused until the next
      // change.
      changed = false;
      graphics.drawImage (image, 0, 0, this);
   }
// ===== Line2D.Double & Color ARRAY RESIZER METHODS =====
   public Line2D.Double [] bars (Line2D.Double [] source, int count)
   {
      // Clones so the result shares no Line2D objects with source, and fills new slots with
      // zero-length lines so any slot's x2 and y2 can be set without a null check; a smaller count
      // drops the tail.
      Line2D.Double [] result = new Line2D.Double [count];
      int min = knots.min (count, source.length); // required for UnDoz
      for (int j = 0; j < min; j++)
         result [j] = (Line2D.Double)(source [j].clone ());
      for (int j = min; j < count; j++)
         result [j] = new Line2D.Double (0,0,0,0);
      return result;
   }
   
   
   public void LinkColors (int colorCount)
   {
      // Existing colors keep their slots and added ones are black.
      this.colorCount = colorCount;
      linkColors = bars (linkColors, this.colorCount);
   }
      public Color [] bars (Color [] source, int count)
   {
      Color [] result = new Color [count];
      int min = knots.min (count, source.length);
      for (int j = 0; j < min; j++)
         result [j] = source [j];
      for (int j = min; j < count; j++)
         result [j] = Color.black;
      return result;
   }


}
