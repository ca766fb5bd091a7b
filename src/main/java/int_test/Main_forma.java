/*
 * Builds the main Swing view: labelled input fields and three method buttons in a four-column
 * grid, two read-only HTML panes side by side, and a hidden progress bar. Each button handler
 * parses the numbers its engine needs, then gives the engine the raw equation text, the shared
 * panes, bar, panel and report vectors, and passes it to uruchom. uruchom runs the engine as a
 * thread beside a Watek animation thread and ends the animation once the engine has finished.
 */
package int_test;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.GridLayout;
import java.util.Vector;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JEditorPane;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JProgressBar;
import javax.swing.JScrollPane;
import javax.swing.JTextField;

import org.jdesktop.application.FrameView;
import org.jdesktop.application.SingleFrameApplication;

/**
 * The main window: the equation and the numbers the methods read, a button per method, the
 * progress bar, and the history and results panes that the reports of every run pile up in.
 */
public class Main_forma extends FrameView
{
    JTextField rownanie=new JTextField("x^2-2");
    JTextField dol=new JTextField("-2");
    JTextField gora=new JTextField("2");
    JTextField krok=new JTextField("0.5");
    JTextField start=new JTextField("1");
    JTextField kroki_ile=new JTextField("50");
    JTextField EPSX=new JTextField("0.000001");
    JButton przeszukiwanie=new JButton("Przeszukiwanie przedziału");
    JButton regula_falsi=new JButton("Regula falsi");
    JButton newton=new JButton("Metoda Newtona");
    JPanel panel=new JPanel(new GridLayout(0,4,5,5));
    JProgressBar progres=new JProgressBar();
    JEditorPane log=new JEditorPane("text/html","");
    JEditorPane wyniki=new JEditorPane("text/html","");

    /**
     * Handed by reference to every engine, so one list serves all runs.
     */
    Vector<String> his_v=new Vector<String>();
    Vector<String> wyn_v=new Vector<String>();

    // The thread of the last run's Watek.
    Thread animacja;
    private JDialog aboutBox;

    public Main_forma(SingleFrameApplication app)
    {
        super(app);

        dodaj("f(x) =",rownanie); dodaj("punkt startu",start);
        dodaj("od",dol); dodaj("liczba kroków",kroki_ile);
        dodaj("do",gora); dodaj("dokładność",EPSX);
        // The seven dodaj pairs fill 14 cells, leaving krok's row two cells short; these blank
        // labels fill cells 15 and 16 so the three buttons start a row of their own.
        dodaj("krok",krok); panel.add(new JLabel()); panel.add(new JLabel());
        panel.add(przeszukiwanie); panel.add(regula_falsi); panel.add(newton);
        panel.setBorder(BorderFactory.createEmptyBorder(5,5,5,5));

        // Handlers run on the event thread and return once uruchom has started the threads, so the
        // window stays responsive during a run.
        przeszukiwanie.addActionListener(e -> przeszukiwanie_przedzialu());
        regula_falsi.addActionListener(e -> regula_falsi());
        newton.addActionListener(e -> metoda_newtona());

        JPanel okna=new JPanel(new GridLayout(1,2));
        okna.add(przewijany(log,"Historia"));
        okna.add(przewijany(wyniki,"Wyniki"));

        progres.setVisible(false);
        JPanel glowny=new JPanel(new BorderLayout());
        glowny.add(panel,BorderLayout.NORTH);
        glowny.add(okna,BorderLayout.CENTER);
        glowny.add(progres,BorderLayout.SOUTH);
        setComponent(glowny);
    }

    private void dodaj(String etykieta,JTextField pole)
    {
        panel.add(new JLabel(etykieta+":",JLabel.RIGHT));
        panel.add(pole);
    }

    private JScrollPane przewijany(JEditorPane okno,String tytul)
    {
        okno.setEditable(false);
        JScrollPane s=new JScrollPane(okno);
        s.setBorder(BorderFactory.createTitledBorder(tytul));
        s.setPreferredSize(new Dimension(480,450));
        return s;
    }

    // A field that is not a number is named in a message box, and the caller starts nothing.
    private double liczba(JTextField pole,String nazwa)
    {
        // parseDouble ignores surrounding whitespace and accepts forms such as 1e-6, NaN and
        // Infinity; an empty field throws.
        try { return Double.parseDouble(pole.getText()); }
        catch (NumberFormatException e) {
            JOptionPane.showMessageDialog(getFrame(),"Pole \""+nazwa+"\" nie jest liczbą !","Błąd",JOptionPane.ERROR_MESSAGE);
            // Rethrown so the handler's catch returns before the engine is started.
            throw e;
        }
    }

    private void przeszukiwanie_przedzialu()
    {
        Silnik_przeszukiwanie_przedzialu s=new Silnik_przeszukiwanie_przedzialu();
        // Parsed in this order, stopping at the first bad field: with od and krok both invalid,
        // only od is reported.
        try { s.dol=liczba(dol,"od"); s.gora=liczba(gora,"do"); s.krok=liczba(krok,"krok"); }
        catch (NumberFormatException e) { return; }
        s.log=log; s.wyniki=wyniki; s.rownanie=rownanie.getText(); s.progres=progres; s.panel=panel;
        s.his_v=his_v; s.wyn_v=wyn_v;
        uruchom(s);
    }

    private void regula_falsi()
    {
        Silnik_regula_falsi s=new Silnik_regula_falsi();
        // The cast truncates: 50.9 steps becomes 50, values past the int range become
        // Integer.MAX_VALUE, and NaN becomes 0.
        try { s.dol=liczba(dol,"od"); s.gora=liczba(gora,"do"); s.kroki_ile=(int)liczba(kroki_ile,"liczba kroków"); s.EPSX=liczba(EPSX,"dokładność"); }
        catch (NumberFormatException e) { return; }
        s.log=log; s.wyniki=wyniki; s.rownanie=rownanie.getText(); s.progres=progres; s.panel=panel;
        s.his_v=his_v; s.wyn_v=wyn_v;
        uruchom(s);
    }

    private void metoda_newtona()
    {
        // Reads the start point instead of the od and do bounds.
        Silnik_metoda_newtona s=new Silnik_metoda_newtona();
        try { s.start=liczba(start,"punkt startu"); s.kroki_ile=(int)liczba(kroki_ile,"liczba kroków"); s.EPSX=liczba(EPSX,"dokładność"); }
        catch (NumberFormatException e) { return; }
        s.log=log; s.wyniki=wyniki; s.rownanie=rownanie.getText(); s.progres=progres; s.panel=panel;
        s.his_v=his_v; s.wyn_v=wyn_v;
        uruchom(s);
    }

    // The Watek animates progres in a thread of its own while the engine runs, and is stopped
    // once the engine has ended.
    private void uruchom(final Thread silnik)
    {
        // Started before the engine; animacja holds only the latest thread, so a click during a
        // run replaces it.
        final Watek watek=new Watek(progres);
        animacja=new Thread(watek);
        animacja.start();
        silnik.start();
        // The join happens on its own thread so uruchom returns to the event thread at once; an
        // interrupted join is logged and stan is still cleared.
        new Thread(() -> {
            try { silnik.join(); } catch (InterruptedException ex) {
                Logger.getLogger(Main_forma.class.getName()).log(Level.SEVERE, null, ex);
            }
            // Cleared under the monitor of the same Watek the animation thread runs.
            synchronized (watek) { watek.stan=false; }
        }).start();
    }

    public void showAboutBox()
    {
        if (aboutBox==null)
        {
            JFrame mainFrame=main.getApplication().getMainFrame();
            // Non-modal, owned by the main frame.
            aboutBox=new JDialog(mainFrame,"O programie",false);
            JButton zamknij=new JButton("Zamknij");
            // Closing only hides the dialog, which later calls show again.
            zamknij.addActionListener(e -> aboutBox.setVisible(false));
            JPanel tresc=new JPanel(new GridLayout(0,1,5,5));
            tresc.setBorder(BorderFactory.createEmptyBorder(10,10,10,10));
            tresc.add(new JLabel(getResourceMap().getString("Application.title")));
            tresc.add(new JLabel("Szukanie pierwiastków równania f(x)=0: przeszukiwanie przedziału, regula falsi i metoda Newtona."));
            tresc.add(zamknij);
            aboutBox.setContentPane(tresc);
        }
        main.getApplication().show(aboutBox);
    }
}
