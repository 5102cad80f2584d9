import java.util.Arrays;
import java.util.Comparator;

/**
 * The integer and knot arithmetic that FrJk2 and CubicPanelLink call, and the program's start.
 */
public class jknot3 {

  public static void main(String[] args) {
    new FrJk2().setVisible(true);
  }

  // ===== ARRAYS AND INTEGERS =====
  /**
   * A copy resized to n entries: growing pads with zeros, shrinking drops the tail.
   */
  public int[] bars(int[] a,int n){
    return Arrays.copyOf(a,n);
  }

  /**
   * A copy resized to n rows; new rows get the width of the source's rows.
   */
  public int[][] bars(int[][] a,int n){
    int[][] r = new int[n][];
    for(int ii=0;ii<n;ii++){
      // New rows take the width of a[0], so a needs at least one row whenever n is larger than
      // a.length.
      r[ii] = (ii<a.length?a[ii].clone():new int[a[0].length]);
    }
    return r;
  }

  public int min(int a,int b){
    return Math.min(a,b);
  }

  public int max(int a,int b){
    return Math.max(a,b);
  }

  public int abs(int a){
    return Math.abs(a);
  }

  /**
   * a/b rounded to the nearest integer, halves upwards; e.g. rund(24,8) = 3, rund(-3,-2) = 2.
   */
  public int rund(int a,int b){
    // Works in long so that 2*a+b cannot overflow int; e.g. rund(-3,2) = floorDiv(-4,4) = -1, so
    // -1.5 rounds up to -1.
    return (int)rund((long)a,(long)b);
  }

  public long rund(long a,long b){
    // Moving the sign onto a keeps the divisor 2*b positive, so floorDiv gives floor(a/b + 1/2);
    // e.g. rund(24,-8) = floorDiv(-40,16) = -3.
    if(b<0){
      a=-a;
      b=-b;
    }
    return Math.floorDiv(2*a+b,2*b);
  }

  /**
   * a/b rounded down, for either sign of b.
   */
  public int floor(int a,int b){
    return Math.floorDiv(a,b);
  }

  /**
   * a mod b in 0..b-1, for a negative a too.
   */
  public int mder(int a,int b){
    return Math.floorMod(a,b);
  }

  /**
   * The index of the link whose segments hold segment k; st holds the first segment of each link.
   */
  public int revrt(int[] st,int k){
    int ii=0;
    // st must be ascending. A k before st[1] gives 0 and a k past the last start gives the last
    // link; e.g. 7 in {0,4,8,12} gives 1.
    while(ii+1<st.length && st[ii+1]<=k){
      ii++;
    }
    return ii;
  }

  /**
   * 1 with probability p, else 0.
   */
  public int rnd1(double p){
    return (Math.random()<p?1:0);
  }

  /**
   * The rows of m sorted by column c, ascending.
   */
  public int[][] kalsort(int c,int[][] m){
    // The clone is shallow: the rows are shared, and only the order of m is left alone. The sort
    // is stable, so equal keys keep their input order.
    int[][] r = m.clone();
    Arrays.sort(r,Comparator.comparingInt(x -> x[c]));
    return r;
  }

  // ===== MATRICES =====
  /**
   * A copy of m in row Hermite form, with pivots only within the first i rows and j columns.
   */
  public long[][] kallsl(int i,int j,int[][] m){
    // lng copies into a new array, so m is never changed; short rows are padded with zeros and md
    // 0 means no modulus.
    return kallsl(i,j,lng(m),0);
  }

  /**
   * Reduces a in place by unimodular row operations (mod md when md > 0): the smallest entry of a
   * column at or below the pivot row cuts the others until they are zero, the pivot is made
   * positive and the entries above it are rounded into the range around zero. Pivots stand only
   * within the first i rows and j columns; the rows below a pivot are cleared all the same.
   */
  long[][] kallsl(int i,int j,long[][] a,long md){
    // With md > 0 every entry starts in 0..md-1.
    md(a,md);
    int r=0;
    for(int c=0;c<j && c<wd(a) && r<i && r<a.length;c++){
      boolean dn=false;
      while(!dn){
        int p=r;
        for(int k=r;k<a.length;k++){
          // Takes the smallest nonzero |entry| at or below r; p stays r when all of them are zero.
          if(a[k][c]!=0 && (a[p][c]==0 || Math.abs(a[k][c])<Math.abs(a[p][c]))){
            p=k;
          }
        }
        long[] t=a[r]; a[r]=a[p]; a[p]=t;
        dn=true;
        for(int k=r+1;k<a.length;k++){
          if(a[r][c]!=0 && a[k][c]!=0){
            // Each entry is left with its floor remainder, smaller than the pivot, and the next
            // pass pivots on the smallest of these, so the loop runs like Euclid's algorithm.
            add(a,k,r,-Math.floorDiv(a[k][c],a[r][c]),md);
            dn = dn && a[k][c]==0;
          }
        }
      }
      // A column that is zero from row r down takes no pivot, and the next column is tried on the
      // same row r.
      if(a[r][c]!=0){
        if(a[r][c]<0){
          // Adding -2 times a row to itself negates it.
          add(a,r,r,-2,md);
        }
        for(int k=0;k<r;k++){
          // The rounded quotient leaves the entry within half the pivot of zero; e.g. 8 over pivot
          // 5 gives rund 2, leaving -2.
          add(a,k,r,-rund(a[k][c],a[r][c]),md);
        }
        r++;
      }
    }
    return a;
  }

  /**
   * Reduces a in place to Smith normal form (mod md when md > 0) by row and column operations: a
   * diagonal of non-negative entries, each dividing the next.
   */
  long[][] smth(long[][] a,long md){
    md(a,md);
    for(int t=0;t<a.length && t<wd(a);t++){
      boolean dn=false;
      while(!dn){
        // the smallest entry left moves to (t,t); none left means the rest is zero
        int p=-1;
        int q=-1;
        for(int k=t;k<a.length;k++){
          for(int x=t;x<wd(a);x++){
            // Takes the smallest nonzero |entry| in the lower right block.
            if(a[k][x]!=0 && (p<0 || Math.abs(a[k][x])<Math.abs(a[p][q]))){
              p=k;
              q=x;
            }
          }
        }
        if(p<0){
          return a;
        }
        // A row swap and then a column swap bring that entry to (t,t).
        long[] tr=a[t]; a[t]=a[p]; a[p]=tr;
        for(long[] rw : a){
          long v=rw[t]; rw[t]=rw[q]; rw[q]=v;
        }
        dn=true;
        for(int k=t+1;k<a.length;k++){
          add(a,k,t,-Math.floorDiv(a[k][t],a[t][t]),md);
          dn = dn && a[k][t]==0;
        }
        // This is the column counterpart of add, clearing row t to the right of the pivot.
        for(int x=t+1;x<wd(a);x++){
          long f=Math.floorDiv(a[t][x],a[t][t]);
          for(long[] rw : a){
            rw[x] = mod(rw[x]-f*rw[t],md);
          }
          dn = dn && a[t][x]==0;
        }
        // a pivot that does not divide an entry left takes that entry's row into its own
        for(int k=t+1;k<a.length && dn;k++){
          for(int x=t+1;x<wd(a) && dn;x++){
            // Only a zero remainder is tested, so the sign of % does not matter.
            if(a[k][x]%a[t][t]!=0){
              // The next pass divides this entry by the pivot, leaving a smaller remainder, so the
              // pivot shrinks until it divides everything left.
              add(a,t,k,1,md);
              dn=false;
            }
          }
        }
      }
      // Row t and column t are otherwise zero here, so flipping this sign is a unit multiple of
      // one row.
      if(a[t][t]<0){
        a[t][t]=-a[t][t];
      }
    }
    return a;
  }

  // row k += f * row r
  void add(long[][] a,int k,int r,long f,long md){
    for(int x=0;x<wd(a);x++){
      a[k][x] = mod(a[k][x]+f*a[r][x],md);
    }
  }

  long mod(long v,long md){
    return (md>0?Math.floorMod(v,md):v);
  }

  void md(long[][] a,long md){
    for(long[] rw : a){
      for(int x=0;x<rw.length;x++){
        rw[x] = mod(rw[x],md);
      }
    }
  }

  int wd(long[][] a){
    // Width is taken from the first row, so every row must be as wide as it; lng pads to make this
    // so.
    return (a.length>0?a[0].length:0);
  }

  long[][] lng(int[][] m){
    // Width is the longest row; e.g. [[2,4],[6]] becomes [[2,4],[6,0]].
    int w=0;
    for(int[] rw : m){
      w=Math.max(w,rw.length);
    }
    long[][] a = new long[m.length][w];
    for(int ii=0;ii<m.length;ii++){
      for(int jj=0;jj<m[ii].length;jj++){
        a[ii][jj] = m[ii][jj];
      }
    }
    return a;
  }

  // ===== NOTATIONS =====
  /**
   * The lists of s split by sp, each of whole numbers split by single commas; empty lists are
   * skipped and text that is no number counts as 0.
   */
  int[][] prs(String s,String sp){
    int[][] r = new int[0][];
    for(String l : s.split(sp)){
      // A blank list is skipped. String.split drops trailing empty parts, but an empty field
      // between two commas parses as 0.
      if(l.trim().length()>0){
        String[] t = l.split(",");
        int[] e = new int[t.length];
        for(int k=0;k<t.length;k++){
          try{
            e[k] = Integer.parseInt(t[k].trim());
          }catch(NumberFormatException x){
            e[k] = 0;
          }
        }
        r = Arrays.copyOf(r,r.length+1);
        r[r.length-1] = e;
      }
    }
    return r;
  }

  /**
   * The crossing matrix of my notation s, or with va the maple matrix s with its rows padded by
   * zeros. Row r is the crossing where strand r+1 begins: +1 at strand r+1 and at the strand
   * before it on its link, -2 at the strand over the gap between them.
   */
  long[][] crsm(String s,boolean va){
    if(va){
      // Strips the whitespace and the outer brackets, then splits on "],["; e.g. "[[2, 4],[6]]"
      // gives the lists "2,4" and "6".
      return lng(prs(s.replaceAll("\\s","").replaceAll("^\\[+|\\]+$",""),"\\],\\["));
    }
    int[][] lk = prs(s,";");
    int n=0;
    for(int[] e : lk){
      n+=e.length;
    }
    long[][] c = new long[n][n];
    int b=0;
    for(int[] e : lk){
      for(int k=0;k<e.length;k++){
        // Wraps round the link: strand 0 follows the link's last strand.
        int pv = mder(k-1,e.length);
        c[b+k][b+k]++;
        c[b+k][b+pv]++;
        // An over-strand outside 1..n, such as the 0 that bfzl writes for nonsense, adds no -2.
        if(e[pv]>=1 && e[pv]<=n){
          c[b+k][e[pv]-1]-=2;
        }
      }
      b+=e.length;
    }
    return c;
  }

  // a with the identity at its right
  long[][] aug(long[][] a){
    long[][] r = new long[a.length][];
    for(int ii=0;ii<a.length;ii++){
      // copyOf pads each row with zeros out to the width of the identity.
      r[ii] = Arrays.copyOf(a[ii],wd(a)+a.length);
      r[ii][wd(a)+ii] = 1;
    }
    return r;
  }

  /**
   * Entries right-aligned in columns one wider than the longest entry: one row a line, or with mp
   * as maple text.
   */
  String fmt(long[][] a,boolean mp){
    // w is the longest entry text; e.g. a -2 makes w 2, so every field is "%3d".
    int w=0;
    for(long[] rw : a){
      for(long v : rw){
        w=Math.max(w,String.valueOf(v).length());
      }
    }
    StringBuilder sb = new StringBuilder(mp?"[":"");
    for(int ii=0;ii<a.length;ii++){
      sb.append(mp?(ii>0?",[":"["):"");
      for(int jj=0;jj<a[ii].length;jj++){
        sb.append(mp&&jj>0?",":"").append(String.format("%"+(w+1)+"d",a[ii][jj]));
      }
      sb.append(mp?"]":"\n");
    }
    return sb.append(mp?"]":"").toString();
  }

  /**
   * The crossing matrix C of s, with aug beside it the identity.
   */
  public String b1zl(String s,boolean aug,boolean mp,boolean va){
    long[][] c = crsm(s,va);
    return fmt(aug?aug(c):c,mp);
  }

  /**
   * C reduced to row Hermite form mod md; with aug [C | I] is reduced, showing R beside A, AC = R.
   */
  public String b2zl(String s,int md,boolean aug,boolean mp,boolean va){
    // MAX_VALUE puts no limit on the pivots.
    return b2zl(Integer.MAX_VALUE,Integer.MAX_VALUE,s,md,aug,mp,va);
  }

  /**
   * As b2zl, with pivots only in the first i rows and j columns.
   */
  public String b2zl(int i,int j,String s,int md,boolean aug,boolean mp,boolean va){
    long[][] c = crsm(s,va);
    return fmt(kallsl(i,j,aug?aug(c):c,md),mp);
  }

  /**
   * C in Smith normal form mod md.
   */
  public String b3zl(String s,int md,boolean mp,boolean va){
    return fmt(smth(crsm(s,va),md),mp);
  }

  /**
   * Dowker notation to my notation. Label 2k+1 is paired with the k-th entry across links, a
   * positive entry when the odd pass goes under; each link holds two labels an entry, in order.
   * Strands are cut at the under-passes and numbered in label order from each link's first label;
   * each under-pass gives the number of the strand over it. An entry that pairs no free even label
   * is nonsense, an under-pass with 0 over it.
   */
  public String bfzl(String s){
    int[][] lk = prs(s,";");
    int n=0;
    for(int[] e : lk){
      n+=e.length;
    }
    // Labels run 1..2n; index 0 is unused.
    int[] pr = new int[2*n+1];   // the other label of the crossing, 0 for none
    boolean[] un = new boolean[2*n+1];
    int[] sn = new int[2*n+1];   // the strand through each label
    int[] nu = new int[lk.length];
    int k=0;
    for(int[] e : lk){
      for(int v : e){
        int o=2*k+1;
        int ev=Math.abs(v);
        // An odd label that pairs nothing counts as an under-pass.
        un[o] = true;
        if(ev%2==0 && ev>=2 && ev<=2*n && pr[ev]==0){
          pr[o]=ev;
          pr[ev]=o;
          un[o] = v>0;
          un[ev] = v<0;
        }
        k++;
      }
    }
    int b=1;
    int nx=1;
    for(int ii=0;ii<lk.length;ii++){
      for(int l=b;l<b+2*lk[ii].length;l++){
        nu[ii] += (un[l]?1:0);
      }
      int cnt=0;
      for(int l=b;l<b+2*lk[ii].length;l++){
        // cnt counts the under-passes before l, so an under-pass label ends strand nx+cnt. After
        // the last under-pass cnt wraps to 0, joining the tail of the link to its first strand.
        sn[l] = nx+mder(cnt,Math.max(nu[ii],1));
        cnt += (un[l]?1:0);
      }
      // A link with no under-passes is one strand, and Math.max keeps mder from dividing by zero.
      nx += Math.max(nu[ii],1);
      b += 2*lk[ii].length;
    }
    String out = "";
    b=1;
    for(int ii=0;ii<lk.length;ii++){
      // Such a link writes its lone strand number, because it has no entries.
      String t = (nu[ii]==0?String.valueOf(sn[b]):"");
      for(int l=b;l<b+2*lk[ii].length;l++){
        if(un[l]){
          t += (t.length()>0?",":"") + (pr[l]>0?sn[pr[l]]:0);
        }
      }
      out += t + ";";
      b += 2*lk[ii].length;
    }
    return out;
  }
}
