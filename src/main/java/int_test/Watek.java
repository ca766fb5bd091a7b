/*
 * Animates a progress bar as a busy indicator. Until stan becomes false, its value cycles through
 * 1 to 101 with a 10 ms wait between updates.
 */
package int_test;

import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.JProgressBar;

class Watek implements Runnable
{
    boolean stan=true;
    public int li=0;
    public JProgressBar bar;

    Watek(JProgressBar bar)
    {
        this.bar=bar;
    }
    public synchronized void run()
    {
        while(stan)
        {
            li++;
            bar.setValue(li);
            if (li>100) li=0;
            try {
                // wait releases the monitor that the synchronized run holds.
                wait(10);
            } catch (InterruptedException ex) {
                Logger.getLogger(Watek.class.getName()).log(Level.SEVERE, null, ex);
            }


            

        }
    }
}
