/*
 * Runs the regula falsi method on a background thread. Starting from the bracket [dol, gora], it
 * takes the point where the chord through (a, f(a)) and (b, f(b)) crosses zero, then replaces
 * whichever end keeps the sign change. Each estimate becomes a history row. The final estimate and
 * step count, or a failure message, become the result. Both fragments are appended to his_v and
 * wyn_v, and the whole vectors are re-rendered into the log and wyniki panes while panel is
 * disabled.
 */
package int_test;

import java.text.DecimalFormat;
import java.util.Vector;

import javax.swing.JEditorPane;
import javax.swing.JPanel;
import javax.swing.JProgressBar;

public class Silnik_regula_falsi extends Thread
{
    public JEditorPane log;
    public JEditorPane wyniki;
    public String rownanie;
    public double gora;
    public double dol;
    public int kroki_ile;
    public double EPSX;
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

                        
                        String kolor="";
                        int step=0;
                        DecimalFormat df = new DecimalFormat("#,###.#########");


                        String bufor="<table class='metoda' cellpadding='0' cellspacing='0' >";
                        bufor+="<tr><td colspan='2' class='tyt2' >METODA REGULA FALSI </td></tr>";
                        bufor+="<tr><td class='rownanie' > f(x)="+rownanie+" </td>";
                        bufor+="<td class='przedzial' >Przedział od <b> "+dol+"</b> do <b>"+gora+"</b>, kroki <b>"+kroki_ile+"</b> </td></tr>";
                        bufor+="</table>";

                        
                        wyniki_buf="";
                        historia_buf="";
                        boolean finish=true;
                        double a = dol;
                        double fa=statyczne_metody.licz_rownanie(rownanie, a);
                        double b = gora;
                        double fb=statyczne_metody.licz_rownanie(rownanie, b);

                        // Equal signs at both ends give no sign change in the bracket, so this
                        // message is recorded and finish is cleared. The iteration below still
                        // runs, and only an exact zero sets finish again.
                        if (fa*fb>0) {
                            historia_buf="<tr ><td colspan='2' class='wynik' ><b>- funkcja nie spełnia założen!</b></td></tr>";
                            finish=false;
                        }

                        int lic=kroki_ile;
                        // x1 and x0 start as the bracket ends, so the first loop test compares
                        // |gora-dol| with EPSX.
                        double x1=a,x0=b,f0=0;


                        while ( lic > 0 &&  Math.abs(x1-x0) > EPSX  )
                        {
                            step++;
                            
                            // x1 keeps the previous estimate, so the loop stops once consecutive
                            // estimates differ by at most EPSX.
                            x1=x0;
                            // Chord root: for f=x^2-2 with a=1 and b=2, fa=-1 and fb=2, so
                            // x0=1-(-1/3)*1≈1.3333.
                            x0 = a - fa / (fb-fa)*(b-a);
                            f0=statyczne_metody.licz_rownanie(rownanie, x0);

                            if (f0==0) { finish=true; lic=statyczne_metody.dec(lic); break; }
                            
                            // fa*f0<0 means the root lies between a and x0, so b moves; otherwise
                            // a moves. In the example, f(1.3333)≈-0.2222 has the sign of fa, so a
                            // becomes 1.3333.
                            if ((fa*f0) < 0) { b = x0; fb = f0; } else { a = x0; fa=f0; }

                            
                            if (step%2==1)
                            {
                              kolor=" class='gray' ";
                            } else kolor="";

                          historia_buf+="<tr "+kolor+" ><td class='lewy' > "+
                                  (kroki_ile-lic+1)+". = </td><td  class='prawy' > "
                                  +df.format(x0)+"</td></tr>\n";

                            lic=statyczne_metody.dec(lic);
                            // Exhausting kroki_ile before the estimates are within EPSX discards the
                            // history rows and reports that the step limit was exceeded.
                            if (lic<1 && Math.abs(x1-x0) > EPSX) { historia_buf="<tr ><td colspan='2' class='wynik' ><b> - przekroczono limit kroków</b></td></tr>\n";
                               finish=false; }
                        }


                        if (finish) {
                          // kroki_ile-lic is the number of steps taken, including a step that hit
                          // an exact root.
                          wyniki_buf=wyniki_buf+"<div class='wyniki' >Znaleziono rozwiązanie w <b>"+(kroki_ile-lic)+"</b> kroku = <b>"+df.format(x0)+"</b></div>\n";
                        }

                        if (historia_buf.length()!=0) {
                            historia_buf=bufor+"<table class='lista' >"+historia_buf+"</table>";
                        }

                        if (wyniki_buf.length()!=0) {
                            wyniki_buf=bufor+wyniki_buf;
                        } else { wyniki_buf=bufor+"<div class='wynik2' ><b>Nie znaleziono rozwiązania ! </b></div>"; }

                        this.wyn_v.add(wyniki_buf);
                        this.his_v.add(historia_buf);
                        this.log.setText("<html><head>"+statyczne_metody.mkStyle()+"</head><body>"+statyczne_metody.serializer(this.his_v)+"</body></html>");
                        this.wyniki.setText("<html><head>"+statyczne_metody.mkStyle()+"</head><body>"+statyczne_metody.serializer(this.wyn_v)+"</body></html>");


                        progres.setValue(0);
                        progres.setVisible(false);
                        panel.setEnabled(true);
    }

    }
