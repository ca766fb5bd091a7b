/*
 * Entry point for the Swing Application Framework. launch starts the framework, whose startup
 * shows the main form and then its about box.
 */
package int_test;

import java.awt.Window;

import org.jdesktop.application.Application;
import org.jdesktop.application.SingleFrameApplication;

public class main extends SingleFrameApplication {

    @Override protected void startup() {
       
       

        Main_forma okno=new Main_forma(this);
        show(okno);
        okno.showAboutBox();

        
    }

    @Override protected void configureWindow(Window root) {
    }

    public static main getApplication() {
        return Application.getInstance(main.class);
    }

    public static void main(String[] args)
    {
        launch(main.class, args);
    }
}
