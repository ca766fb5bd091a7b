/*
 * Static helpers for the solver threads: symbolic differentiation with DJep, evaluation with JEP
 * at a given x, a step counter that stops at zero, concatenation of the accumulated HTML
 * fragments, and the stylesheet those fragments use. Other helpers compute powers, truncation and
 * the distance between two numbers.
 */
package int_test;

import java.util.Vector;

import org.lsmp.djep.djep.DJep;
import org.lsmp.djep.djep.diffRules.MacroDiffRules;
import org.nfunk.jep.JEP;
import org.nfunk.jep.Node;
import org.nfunk.jep.ParseException;
import org.nfunk.jep.function.Exp;

public class statyczne_metody {

    /**
     * Joins the fragments in insertion order; an empty vector gives an empty string.
     */
    static String serializer(Vector<String> tab)
    {
        int ile=tab.size();
        String tekst="";
        if (ile>0)
        {
            for (int x=0;x<ile;x++)
            { tekst+=tab.elementAt(x); }
            return tekst;
        }
        return "";
    }


     /**
      * Computes the power as exp(ln(base)*exponent), so the base must be positive; a negative base
      * gives NaN.
      */
     static double potega(double Podstawa,double Wykladnik)
    {
        return Math.exp(Math.log(Podstawa) * Wykladnik);
    }

     /**
      * Truncates toward negative infinity to ile decimal places, for ile from 1 to 7 only; any
      * other ile returns 0. For example, 3.14159 with ile=2 gives floor(314.159)/100 = 3.14.
      */
     static double zaokraglenie(double liczba,int ile)
     {
       if (ile > 0 && ile < 8)
       {

        double potega=potega(10,ile);
        return Math.floor(potega * liczba)/potega;
     }
      return 0;
     }

     /**
      * Differentiates the expression with respect to x and simplifies the result; a parse failure
      * returns the text error.
      */
     static String pochodna(String wyrazenie)
     {
        DJep j = new DJep();

        j.addStandardConstants();
        j.addStandardFunctions();
        j.addComplex();
        j.setAllowUndeclared(true);
        j.setAllowAssignment(true);
        j.setImplicitMul(true);

        try
        {
        // Each rule gives the outer function's derivative in terms of its argument x. exp is
        // registered as a function before its rule so the rule can refer to it.
        j.addDiffRule(new MacroDiffRules(j, "sin", "cos(x)"));
        j.addDiffRule(new MacroDiffRules(j, "cos", "-sin(x)"));
        j.addDiffRule(new MacroDiffRules(j, "tan", "1/((cos(x))^2)"));
        j.addDiffRule(new MacroDiffRules(j, "sqrt", "1/(2 (sqrt(x)))"));
        j.addFunction("exp", new Exp());
        j.addDiffRule(new MacroDiffRules(j, "exp", "exp(x)"));
        Node node = j.parse(wyrazenie);
        Node diff = j.differentiate(node, "x");
        Node simp = j.simplify(diff);
        return j.toString(simp);
        } catch (ParseException e) {  return "error"; }

        
     }

     /**
      * Decrements the counter but never below 0, so the callers' lic stays non-negative.
      */
     static int dec(int lic)
     {
         if (lic>0) { lic--; return lic; } else { return 0; }
     }

     /**
      * A fresh parser is built on every call with x bound to the given value. Any parse or
      * evaluation error throws IllegalStateException instead of returning a value.
      */
     static double licz_rownanie(String rownanie,double x)
     {   
        JEP parser=new JEP();
        parser.addStandardFunctions();
        	parser.addStandardConstants();
                parser.addVariable("x", x);
                parser.parseExpression(rownanie);
                double exit=parser.getValue();
                if (!parser.hasError()) { return exit; } else throw new IllegalStateException();
     }

     /**
      * Returns |x2-x1| as sqrt(c^2) after assigning c=x2-x1; e.g. x1=3 and x2=1 give c=-2 and a
      * result of 2.
      */
     static double wektor(double x1,double x2)
     {
        JEP parser=new JEP();
        parser.addStandardFunctions();
        	parser.addStandardConstants();
                parser.setAllowUndeclared(true);
                parser.setImplicitMul(true);
                parser.addComplex();
                parser.setAllowAssignment(true);
                parser.addVariable("x1", x1);
                parser.addVariable("x2", x2);
                parser.parseExpression("c=x2-x1;");
                parser.getValueAsObject();
                parser.parseExpression("sqrt(c^2)");
                return parser.getValue();
     }


     /**
      * Builds the CSS inlined into every rendered page. tyt, tyt2 and tyt3 colour the headings of
      * the interval search, regula falsi and Newton sections; gray stripes odd rows; wynik, wynik2
      * and wyniki frame the messages and results.
      */
     static String mkStyle()
     {
         String style="";

         style+="<style>\n";
         
         style+="table {width:436px!important;float:left;}\n";
         style+="* {font-family:Arial; font-size:12px;}\n";

         style+="table.metoda { border-bottom:1px; border-collapse: collapse; float:left; width:100%; }\n";
         style+="table.metoda td { padding:3px; float:left; text-align:center; }\n";
         style+="table.metoda td.tyt { background-color:#ffc7c7; height:35px; border-width:1px; border-style:solid; border-color:red; padding-top:3px;  text-align:center; font-weight:bold; color:red; margin-bottom:5px; margin-top:8px; }\n";
         style+="table.metoda td.tyt2 { background-color:#e9b494; height:35px; border-width:1px; border-style:solid; border-color:#843b0f; padding-top:3px;  text-align:center; font-weight:bold; color:#843b0f; margin-bottom:5px; margin-top:8px; }\n";
         style+="table.metoda td.tyt3 { background-color:#e7bdff; height:35px; border-width:1px; border-style:solid; border-color:#671994; padding-top:3px;  text-align:center; font-weight:bold; color:#671994; margin-bottom:5px; margin-top:8px; }\n";

         style+="table.metoda td.rownanie { font-size:12px; color:blue; font-weight:bold; float:left; }\n";
         style+=".wynik { padding:5px; color:red; border-width:1px; border-style:solid; border-color:red; }\n";
         style+=".wynik2 { padding:5px; margin-top:5px; color:red; border-width:1px; border-style:solid; border-color:red; }\n";

         style+=".lista { width:220px; margin-top:10px; margin-bottom:10px; width:100%;}\n";
         style+=".lewy { border:1px solid #ABABAB; text-align:right; margin-right:3px;}\n";
         style+=".prawy { border:1px solid #ABABAB; text-align:left;}\n";
         style+=".lista td { padding:0px; font-size:11px; margin-bottom:2px; padding-right:2px; }\n";
         style+="tr.gray { background-color:#DEDEDE; }\n";

         style+=".wyniki { padding:5px; margin-top:5px; color:blue; border-width:1px; border-style:solid; border-color:blue; padding:3px; }\n";
         style+="</style>\n";
         return style;
    }
    


}
