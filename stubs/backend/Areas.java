package backend;

/** Registers every area's paths with the backend stand-in. */
class Areas {
    static void register(Backend backend) {
        backend.money = new MoneyArea(backend);
        new BenefitArea(backend);
        new GameArea(backend);
        new AccountArea(backend);
    }
}
