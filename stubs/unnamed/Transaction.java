// Stand-in for an unidentified transaction built step by step
package unnamed;

public class Transaction {
    public final Target target;

    public Transaction(Target target) {
        this.target = target;
    }

    public static class Builder {
        public Target target;

        public Builder setTarget(Target target) {
            this.target = target;
            return this;
        }

        public Transaction build() {
            return new Transaction(target);
        }
    }
}
