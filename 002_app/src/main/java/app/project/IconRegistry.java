package app.project;

public class IconRegistry {
}
