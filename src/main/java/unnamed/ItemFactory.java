package unnamed;

public class ItemFactory {
    public PartnerInfo create(){
        return new PartnerInfo();
    }
}
