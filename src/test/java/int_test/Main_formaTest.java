/*
 * Drives the real application through its Swing view, with one Main_forma shared by every test.
 * start launches the program as main does and waits on the event queue before taking the view.
 * Each run goes through uruchom, which types into fields and clicks a button on the event thread,
 * then waits for the animation thread. Reports from earlier runs stay in the panes, so checks look
 * at endings or last occurrences.
 */
package int_test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.util.Locale;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JEditorPane;
import javax.swing.JOptionPane;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * Starts the program as main does, then fills the form's fields, presses a method's button,
 * waits for the run and reads the panes.
 */
public class Main_formaTest
{
    static Main_forma forma;

    @BeforeClass
    public static void start() throws Exception
    {
        // Fixed so any locale-dependent number formatting gives the same text on every machine.
        Locale.setDefault(Locale.ROOT);
        main.main(new String[0]);
        // Waits until the tasks queued before it on the event thread have run, so the main view is
        // set before it is read.
        SwingUtilities.invokeAndWait(() -> {});
        forma=(Main_forma) main.getApplication().getMainView();
    }

    static <T> T znajdz(Container c,Class<T> typ)
    {
        for (Component k : c.getComponents())
        {
            if (typ.isInstance(k)) return typ.cast(k);
            if (k instanceof Container) { T t=znajdz((Container) k,typ); if (t!=null) return t; }
        }
        return null;
    }

    static JDialog okno_dialogu(String tytul) throws Exception
    {
        // Polls up to 100 times at 50 ms, about five seconds, before giving up with null.
        for (int i=0;i<100;i++)
        {
            for (Window w : Window.getWindows())
                if (w instanceof JDialog && w.isVisible() && tytul.equals(((JDialog) w).getTitle())) return (JDialog) w;
            Thread.sleep(50);
        }
        return null;
    }

    static String tekst(JEditorPane okno) throws Exception
    {
        // Plain text of the document, with thin spaces turned into ordinary ones and the ends
        // trimmed.
        return okno.getDocument().getText(0,okno.getDocument().getLength()).replace('\u2009',' ').trim();
    }

    // pola: each field of the form, then the text typed into it.
    static void uruchom(JButton przycisk,Object... pola) throws Exception
    {
        SwingUtilities.invokeAndWait(() -> {
            for (int i=0;i<pola.length;i+=2) ((JTextField) pola[i]).setText((String) pola[i+1]);
            przycisk.doClick();
        });
        // Read after invokeAndWait, so this is the thread the click started, or the previous run's
        // if a field failed; the wait is capped at 20 seconds.
        forma.animacja.join(20000);
        assertFalse("the Watek runs on after the run",forma.animacja.isAlive());
        assertFalse(forma.progres.isVisible());
    }

    @Test
    public void oknoIOProgramie() throws Exception
    {
        assertEquals("Rozwiązywanie równań nieliniowych",main.getApplication().getMainFrame().getTitle());
        JDialog o_programie=okno_dialogu("O programie");
        assertNotNull(o_programie);
        assertSame(main.getApplication().getMainFrame(),o_programie.getOwner());
        SwingUtilities.invokeAndWait(() -> znajdz(o_programie.getContentPane(),JButton.class).doClick());
        assertFalse(o_programie.isVisible());
    }

    @Test
    public void przeszukiwaniePrzedzialu() throws Exception
    {
        uruchom(forma.przeszukiwanie,forma.rownanie,"x^2-2",forma.dol,"-2",forma.gora,"2",forma.krok,"0.5");
        String w=tekst(forma.wyniki);
        // With krok 0.5 on [-2, 2], f(-1.5)=0.25 and f(-1)=-1, and f(1)=-1 and f(1.5)=0.25, giving
        // two intervals.
        assertTrue(w,w.endsWith("Rozwiązania: < -1.5 ; -1 > < 1 ; 1.5 >"));
        assertTrue(tekst(forma.log).endsWith("f(1.5) =\n0.25\nf(2) =\n2"));

        // krok 0.1 is not exact in binary, and the root lies on "do" itself.
        uruchom(forma.przeszukiwanie,forma.rownanie,"x-1",forma.dol,"0",forma.gora,"1",forma.krok,"0.1");
        w=tekst(forma.wyniki);
        assertTrue(w,w.endsWith("Rozwiązania: < 0.9 ; 1 >"));
    }

    @Test
    public void regulaFalsi() throws Exception
    {
        uruchom(forma.regula_falsi,forma.rownanie,"x^2-2",forma.dol,"0",forma.gora,"2",forma.kroki_ile,"50",forma.EPSX,"0.000001");
        String w=tekst(forma.wyniki);
        // (?s) lets .* cross line breaks; any step count is allowed, with the root starting
        // 1.4142135.
        assertTrue(w,w.matches("(?s).*kroki 50\\s+Znaleziono rozwiązanie w \\d+ kroku = 1\\.4142135\\d*"));
    }

    @Test
    public void metodaNewtona() throws Exception
    {
        uruchom(forma.newton,forma.rownanie,"x^2-2",forma.start,"1",forma.kroki_ile,"20",forma.EPSX,"0.000001");
        String w=tekst(forma.wyniki);
        assertTrue(w,w.matches("(?s).*f’\\(x\\)=2\\.0\\*x\\s+Punkt startu: 1\\.0\\s+Znaleziono rozwiązanie w \\d+ kroku = 1\\.414213562"));
    }

    @Test
    public void brakRozwiazania() throws Exception
    {
        // x^2+1 is positive everywhere, so no interval brackets a root.
        uruchom(forma.przeszukiwanie,forma.rownanie,"x^2+1",forma.dol,"-2",forma.gora,"2",forma.krok,"0.5");
        assertTrue(tekst(forma.wyniki).endsWith("W przedziale nie znaleziono rozwiązania !"));

        // x^2-2 is 2 at 2 and 7 at 3: no sign change.
        uruchom(forma.regula_falsi,forma.rownanie,"x^2-2",forma.dol,"2",forma.gora,"3",forma.kroki_ile,"50",forma.EPSX,"0.000001");
        assertTrue(tekst(forma.wyniki).endsWith("kroki 50\nNie znaleziono rozwiązania !"));

        // From start 0 the derivative 2x is zero, and that message must end the log.
        uruchom(forma.newton,forma.rownanie,"x^2-2",forma.start,"0",forma.kroki_ile,"20",forma.EPSX,"0.000001");
        assertTrue(tekst(forma.log).endsWith("- zły punkt startowy"));
        assertTrue(tekst(forma.wyniki).endsWith("Punkt startu: 0.0\nNie znaleziono rozwiązania !"));

        // Newton from 100 reaches about 50.01 after one step and 25.02 after two, so the step
        // limit is hit.
        uruchom(forma.newton,forma.rownanie,"x^2-2",forma.start,"100",forma.kroki_ile,"2",forma.EPSX,"0.000001");
        assertTrue(tekst(forma.log).endsWith("- przekroczono limit kroków"));
    }

    @Test
    public void raportySieZbieraja() throws Exception
    {
        uruchom(forma.przeszukiwanie,forma.rownanie,"x^3-8",forma.dol,"0",forma.gora,"3",forma.krok,"1");
        uruchom(forma.newton,forma.rownanie,"x^3-8",forma.start,"3",forma.kroki_ile,"20",forma.EPSX,"0.000001");
        for (JEditorPane okno : new JEditorPane[] { forma.log,forma.wyniki })
        {
            String t=tekst(okno);
            // lastIndexOf, because other tests share the panes and may have left the same headers.
            int przeszukiwanie=t.lastIndexOf("PRZESZUKIWANIE PRZEDZIAŁU\nf(x)=x^3-8");
            assertTrue(t,przeszukiwanie>=0 && przeszukiwanie<t.lastIndexOf("METODA NEWTONA\nf(x)=x^3-8"));
        }
    }

    @Test
    public void poleNieJestLiczba() throws Exception
    {
        Thread animacja=forma.animacja;
        int raporty=forma.wyn_v.size();
        SwingUtilities.invokeAndWait(() -> forma.krok.setText(""));
        // invokeLater, since the modal error box blocks inside the click and invokeAndWait would
        // not return.
        SwingUtilities.invokeLater(() -> forma.przeszukiwanie.doClick());
        JDialog blad=okno_dialogu("Błąd");
        assertNotNull(blad);
        assertEquals("Pole \"krok\" nie jest liczbą !",znajdz(blad.getContentPane(),JOptionPane.class).getMessage());
        SwingUtilities.invokeAndWait(() -> blad.dispose());
        SwingUtilities.invokeAndWait(() -> {});
        // The failed click started no animation thread and added no report to wyn_v.
        assertSame(animacja,forma.animacja);
        assertEquals(raporty,forma.wyn_v.size());
    }
}
