/*
 * Runs Newton's method on a background thread. It differentiates the equation text once, then
 * evaluates the function and its derivative at the current estimate and moves to x - f(x)/f'(x).
 * Each estimate becomes an HTML history row, and the outcome becomes a result fragment. Both
 * fragments are appended to his_v and wyn_v, and the whole vectors are re-rendered into the log
 * and wyniki panes, so each run's output appears below earlier runs. All public fields must be set
 * before start(), and panel stays disabled while the thread runs.
 */
package int_test;

import java.text.DecimalFormat;
import java.util.Vector;

import javax.swing.JEditorPane;
import javax.swing.JPanel;
import javax.swing.JProgressBar;

public class Silnik_metoda_newtona extends Thread
{
    public JEditorPane log;
    public JEditorPane wyniki;
    public String rownanie;
    public double start;
    public int kroki_ile;
    public double EPSX;
    public JProgressBar progres;
    public JPanel panel;

    private String historia_buf="";
    private String wyniki_buf="";

    /**
     * Each run adds exactly one fragment to each vector, and the panes always show the
     * concatenation of all fragments.
     */
    public Vector<String> his_v;
    public Vector<String> wyn_v;



    @Override
    public synchronized void run()
    {
                        panel.setEnabled(false);
                        progres.setVisible(true);


                        String kolor="";
                        int step=0;
                        DecimalFormat df = new DecimalFormat("#,###.#########");

                        // The derivative text is reused for every step and is evaluated by the
                        // same evaluator as rownanie.
                        String row_pochodnej=statyczne_metody.pochodna(rownanie);


                        String bufor="<table class='metoda' cellpadding='0' cellspacing='0' >";
                        bufor+="<tr><td class='tyt3' >METODA NEWTONA </td></tr>";
                        bufor+="<tr><td class='rownanie' > f(x)="+rownanie+" </td></tr>";
                        bufor+="<tr><td class='rownanie' > f&rsquo;(x)="+row_pochodnej+" </td></tr>";
                        bufor+="<tr><td class='przedzial' >Punkt startu: <b> "+start+"</b></td></tr>";
                        bufor+="</table>";

                        
                        wyniki_buf="";
                        historia_buf="";
                        boolean finish=true;
                        double x0 = start;
                        // Starting x1 one unit away makes |x1-x0| equal 1, so the loop runs only
                        // when EPSX is below 1. Otherwise no step is taken and start is reported
                        // after 0 steps.
                        double x1 = start-1;
                        double f0 = statyczne_metody.licz_rownanie(rownanie, start);
                        double f1=0;
                        int lic=kroki_ile;



                        while ( lic > 0 &&  Math.abs(x1-x0) > EPSX  )
                        {
                            step++;
                            f1=statyczne_metody.licz_rownanie(row_pochodnej, x0);
                            
                            
                            // A zero derivative would divide by zero in the update, so the run
                            // ends with only this message as history.
                            if (f1==0) {
                                historia_buf="<tr ><td colspan='2' class='wynik' ><b> - zły punkt startowy</b></td></tr>\n";
                                lic=0; finish=false;
                                break;
                            }

                            // x1 keeps the previous estimate so the loop test measures the last
                            // step size. For f=x^2-2 from start 1: f0=-1 and f1=2, so
                            // x0=1-(-1/2)=1.5.
                            x1=x0;
                            x0=x1 - (f0 / f1);
                            f0=statyczne_metody.licz_rownanie(rownanie, x0);

                            // An exact root stops at once, and the step is counted but not added to
                            // the history.
                            if (f0==0) { finish=true; lic=statyczne_metody.dec(lic); break; }

                            
                            if (step%2==1)
                            {
                              kolor=" class='gray' ";
                            } else kolor="";

                          // The row number kroki_ile-lic+1 counts 1, 2, ... because lic is not yet
                          // decremented for this step. Odd steps carry the gray class, so rows
                          // alternate.
                          historia_buf+="<tr "+kolor+" ><td class='lewy' > "+
                                  (kroki_ile-lic+1)+". = </td><td  class='prawy' > "
                                  +df.format(x0)+"</td></tr>\n";




                            
                            lic=statyczne_metody.dec(lic);
                            // Running out of steps before the step size is within EPSX replaces the
                            // accumulated rows with a single limit message and clears finish.
                            if (lic<1 && Math.abs(x1-x0) > EPSX) { historia_buf="<tr ><td colspan='2' class='wynik' ><b> - przekroczono limit kroków</b></td></tr>\n";
                               finish=false; }
                        }





                        if (finish) {
                          // kroki_ile-lic counts the steps that were taken.
                          wyniki_buf=wyniki_buf+"<div class='wyniki' >Znaleziono rozwiązanie w <b>"+(kroki_ile-lic)+"</b> kroku = <b>"+df.format(x0)+"</b></div>\n";
                        }
                        // History is empty only when no row was written, e.g. no step ran or the
                        // first step hit an exact root. Then no list table is emitted.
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


                        // Undoes the UI changes made at the start of run.
                        progres.setValue(0);
                        progres.setVisible(false);
                        panel.setEnabled(true);
    }

    }
