/*
 * Holds a text label and a flag for the TaskItemPanel that owns them; all three fields are set
 * once in the constructor.
 */
package app.browser;

class ChoiceItem {
        public final String text;
        public final boolean flag;
        final TaskItemPanel owner;
      
     public    ChoiceItem( TaskItemPanel owner, String text, boolean flag){
         this.owner = owner;
         this.text = text;
         this.flag = flag;
     }
    }
