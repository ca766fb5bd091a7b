/*
 * Scans an interval on a background thread. The function is sampled at dol, dol+krok, ... up to
 * gora, and each sample becomes a history row. A point where the value is exactly zero, or differs
 * in sign from the previous sample, is reported as the interval from the previous point to the
 * current one. The history and result fragments are appended to his_v and wyn_v, and both whole
 * vectors are re-rendered into the log and wyniki panes.
 */
package int_test;

import java.text.DecimalFormat;
import java.util.Vector;

import javax.swing.JEditorPane;
import javax.swing.JPanel;
import javax.swing.JProgressBar;

public class Silnik_przeszukiwanie_przedzialu extends Thread
{
    public JEditorPane log;
    public JEditorPane wyniki;
    public String rownanie;
    public double gora;
    public double dol;
    public double krok;
    public JProgressBar progres;
    public JPanel panel;
    private String historia_buf="";
    private String wyniki_buf="";

    public Vector<String> his_v;
    public Vector<String> wyn_v;



    @Override
    public synchronized void run()
    {
        progres.setVisible(true);
        panel.setEnabled(false);

        DecimalFormat df = new DecimalFormat("#,###.#########");


        double new_val =0;
        double val=0;
        // old_co trails co by one point and becomes the left end of each reported interval.
        double old_co=dol;
        String kolor="";

        String bufor="<table class='metoda' cellpadding='0' cellspacing='0' >";
        bufor+="<tr><td colspan='2' class='tyt' > PRZESZUKIWANIE PRZEDZIAŁU </td></tr>";
        bufor+="<tr><td class='rownanie' > f(x)="+rownanie+" </td>";
        bufor+="<td class='przedzial' >Przedział od <b> "+dol+"</b> do <b>"+gora+" </b>, krok <b>"+krok+"</b> </td></tr>";
        bufor+="</table>";


        
        wyniki_buf="";
        historia_buf="";
        int step=0;

        // Each point is dol+step*krok rather than a running sum, and gora allows for its rounding,
        // so that gora itself is evaluated, e.g. dol=0, krok=0.1, gora=1.
        for (double co=dol;co<=gora+krok*1e-9;co=dol+step*krok)
        {
            // step counts the sampled points; krok must be positive for co to pass gora and end
            // the loop.
            step++;
            // val keeps the previous sample so the sign test compares neighbours.
            val=new_val;
            // On an evaluation error new_val is NaN, which is neither zero nor a sign change.
            try { new_val = statyczne_metody.licz_rownanie(rownanie, co);  } catch (Exception e) { System.out.print(e); new_val=Double.NaN; }
            // The first sample has no predecessor, so a zero there is reported as < dol ; dol >, and
            // step>1 keeps it out of the sign-change test.
            if (new_val==0) {
            wyniki_buf+=" &lt;&thinsp;<b>"+df.format(old_co )+"</b>&thinsp;;&thinsp;<b>"+df.format(co )+"</b>&thinsp;&gt; \n";
                    historia_buf+="<tr ><td colspan='2' class='wynik' > - znaleziono rozwiązanie!</td></tr>\n"; }
            // A negative product is a sign change between neighbours. For f=x-0.3 with dol=0 and
            // krok=0.25, the samples are -0.05 at 0.25 and 0.2 at 0.5, reported as < 0.25 ; 0.5 >.
            // After an exact zero the next product is zero, so that root is not reported twice.
            if (new_val*val<0 && step>1) {
            wyniki_buf+=" &lt;&thinsp;<b>"+df.format(old_co )+"</b>&thinsp;;&thinsp;<b>"+df.format(co )+"</b>&thinsp;&gt; \n";
                    historia_buf+="<tr ><td colspan='2' class='wynik' > - znaleziono rozwiązanie!</td></tr>\n"; }
            
            if (step%2==1)
            {
              kolor=" class='gray' ";
            } else kolor="";

            historia_buf+="<tr "+kolor+" ><td class='lewy' > f("+df.format(co )+") = </td><td  class='prawy' > "+df.format(new_val)+"</td></tr>\n";


        old_co=co;
                
        }
        // History stays empty only when dol exceeds gora, since then no point is sampled.
        if (historia_buf.length()!=0) {
            historia_buf=bufor+"<table class='lista' >"+historia_buf+"</table>";
        }

        // The reported intervals follow the header; with none, a not-found message is shown
        // instead.
        if (wyniki_buf.length()!=0) {            
            wyniki_buf=bufor+"<div class='wyniki' ><b>Rozwiązania: </b>"+wyniki_buf+"</div>";
        } else { wyniki_buf=bufor+"<div class='wynik2' ><b>W przedziale nie znaleziono rozwiązania ! </b></div>"; }


        this.wyn_v.add(wyniki_buf);
        this.his_v.add(historia_buf);
        this.log.setText("<html><head>"+statyczne_metody.mkStyle()+"</head><body>"+statyczne_metody.serializer(this.his_v)+"</body></html>");
        this.wyniki.setText("<html><head>"+statyczne_metody.mkStyle()+"</head><body>"+statyczne_metody.serializer(this.wyn_v)+"</body></html>");


        progres.setValue(0);
        progres.setVisible(false);
        panel.setEnabled(true);

    
}


}
