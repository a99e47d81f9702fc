/*
 * Lazily splits a character sequence into trimmed string pieces. Each piece is computed in hasNext
 * and handed out by next. The constructor copies the trimmer and piece limit from a TextSplitter,
 * and the separator search uses the strategy matcher of the MatcherSplittingIterator subclass.
 * hasNext and next share the state code, nextValue and offset, so a buffered piece is computed
 * only once, and calling next without a prior hasNext still computes one. remove is unsupported.
 */
package unnamed;

import java.util.Iterator;
import java.util.NoSuchElementException;

import org.checkerframework.checker.nullness.compatqual.NullableDecl;

public abstract class SplittingIterator implements Iterator {
   @NullableDecl
   public Object nextValue;
   /**
    * State codes as used below: 4 while a piece is being computed, 3 once the input is exhausted,
    * 1 when a piece waits in nextValue, and 2 after next has taken it, which is also the starting
    * value.
    */
   public int state = 2;
   /**
    * Index where the next separator search begins; -1 once no separator remains, so the next
    * computation ends iteration.
    */
   public int offset = 0;
   public final CharMatcherBase trimmer;
   /**
    * Pieces still allowed; it is decremented for each piece, and when it is 1 the current piece
    * takes the rest of the input.
    */
   public int limit;
   public final CharSequence toSplit;

   public SplittingIterator(TextSplitter splitter, CharSequence toSplit) {
      this.trimmer = splitter.trimmer;
      this.limit = splitter.limit;
      this.toSplit = toSplit;
   }

   @Override
   public final boolean hasNext() {
      boolean valid = false;
      if(this.state != 4) {
         valid = true;
      }

      // Calling hasNext again while state is 4, that is, during a computation, is rejected.
      if(!valid) {
         throw new IllegalStateException();
      }
      switch(IteratorStateCases.cases[this.state - 1]) {
      case 1:
         return false;
      case 2:
         return true;
      default:
         this.state = 4;
         int start = this.offset;
         String value;
         while(true) {
            int current = this.offset;
            if(current == -1) {
               this.state = 3;
               value = null;
               break;
            }
            // Because of this downcast, only MatcherSplittingIterator instances can get past this
            // point; any other subclass fails with ClassCastException.
            MatcherSplittingIterator self = (MatcherSplittingIterator) this;
            int end = self.strategy.separatorMatcher.indexIn(self.toSplit, current);
            // No further separator, so the piece runs to the end of the input, and offset -1 makes
            // the following call finish with state 3.
            if(end == -1) {
               end = this.toSplit.length();
               this.offset = -1;
            } else {
               this.offset = end + 1;
            }
            int nextOffset = this.offset;
            // an empty match at the start: step past it and search again
            if(nextOffset == start) {
               nextOffset++;
               this.offset = nextOffset;
               if(nextOffset > this.toSplit.length()) {
                  this.offset = -1;
               }
               continue;
            }
            // Trims characters the trimmer matches from both ends; with a whitespace trimmer and a
            // comma separator, " a ,b" yields "a" first.
            for(; start < end && this.trimmer.matches(this.toSplit.charAt(start)); start++) {}
            int before;
            for(; end > start; end = before) {
               before = end - 1;
               if(!this.trimmer.matches(this.toSplit.charAt(before))) {
                  break;
               }
            }
            int remaining = this.limit;
            // With limit 2 on "a,b,c", the first piece "a" lowers limit to 1, and the second then
            // stretches from index 2 to the end, giving "b,c".
            if(remaining == 1) {
               // last allowed piece takes the rest of the input
               end = this.toSplit.length();
               this.offset = -1;
               int last;
               for(; end > start; end = last) {
                  last = end - 1;
                  if(!this.trimmer.matches(this.toSplit.charAt(last))) {
                     break;
                  }
               }
            } else {
               this.limit = remaining - 1;
            }
            value = this.toSplit.subSequence(start, end).toString();
            break;
         }
         this.nextValue = value;
         // State 3 means no piece was found, so nextValue is null and false is returned.
         if(this.state != 3) {
            this.state = 1;
            return true;
         } else {
            return false;
         }
      }
   }

   @Override
   public final Object next() {
      if(!this.hasNext()) {
         throw new NoSuchElementException();
      } else {
         // Resetting to 2 makes the following hasNext compute a fresh piece, and clearing
         // nextValue drops this class's reference to the returned value.
         this.state = 2;
         Object value = this.nextValue;
         this.nextValue = null;
         return value;
      }
   }

   @Override
   public final void remove() {
      throw new UnsupportedOperationException();
   }
}
