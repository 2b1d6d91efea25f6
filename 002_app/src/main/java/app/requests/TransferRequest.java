package app.requests;

import java.awt.Component;

/** Asks the workbench to export the open project to the file, or to import the file into its workspace. */
public class TransferRequest {
    public boolean export;
    public String file;
    public Component owner;
    public boolean done;
}
