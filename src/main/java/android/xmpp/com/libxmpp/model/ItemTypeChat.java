package android.xmpp.com.libxmpp.model;

public interface ItemTypeChat<T> {

    int TYPE_SENDER = 1;
    int TYPE_RECEIVER = 2;
    int TYPE_DATE_TIME = 3;

    int getType();

    T getObject();
}
